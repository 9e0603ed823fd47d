package momo.fakecallmomo04;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {

     WebView theLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        SharedPreferences preferences = getSharedPreferences("my_settings", Context.MODE_PRIVATE);
        // Page address comes from the "cpaOffer" setting, with a fixed default when it is unset.
        String the_url = preferences.getString("cpaOffer", "http://facebook.com");

         theLink = findViewById(R.id.the_link);
        WebSettings webSettings = theLink.getSettings();
        webSettings.setJavaScriptEnabled(true);
        theLink.loadUrl(the_url);

        theLink.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }

        });

    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        Intent api_service = new Intent(WebActivity.this, ApiService.class);
        stopService(api_service);
        Log.i("here", "WebActivity Destroyed");
        super.onDestroy();
    }

    public void onClose(View v){
        finish();
    }

}
