package momo.fakecallmomo04;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Launcher: sets up a fake call after the given seconds, calls it off, opens the offer page, and
 * starts ApiService's cycle.
 */
public class HomeActivity extends AppCompatActivity {

    private EditText mSeconds;
    private Intent mCallIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        mSeconds = findViewById(R.id.seconds);
        mCallIntent = new Intent(HomeActivity.this, IncomingCallService.class);
        startService(new Intent(HomeActivity.this, ApiService.class));
    }

    // An empty field sends 0, which IncomingCallService ignores.
    public void onCall(View v){
        String seconds = mSeconds.getText().toString();
        mCallIntent.putExtra("delay", seconds.isEmpty() ? 0 : Integer.parseInt(seconds) * 1000);
        startService(mCallIntent);
    }

    public void onCancel(View v){
        stopService(mCallIntent);
    }

    public void onOffer(View v){
        startActivity(new Intent(HomeActivity.this, WebActivity.class));
    }
}
