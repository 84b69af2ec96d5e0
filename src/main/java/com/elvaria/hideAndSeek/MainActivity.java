/*
 * Launch screen that puts the game behind privacy consent: the checkbox sets an in-memory flag,
 * and the start button checks it. Once consent is given it is stored in private preferences, so
 * later launches go straight to GameActivity. The privacy button only opens the policy page and
 * does not change consent.
 */
package com.elvaria.hideAndSeek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity {

    private ImageView startGameBtn = null;
    private ImageView privacyBtn = null;
    private CheckBox privacyCheckBox = null;
    private boolean _privacyFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startGameBtn = findViewById(R.id.startGameBtn);
        privacyBtn = findViewById(R.id.privacyBtn);
        privacyCheckBox = findViewById(R.id.checkBox);
        initListener();
        // A missing key yields an empty string, so only a previously saved "1" starts the game
        // automatically.
        String flagStr = getLocalValue("privacy_flag");
        if("1".equals(flagStr)) {
            _privacyFlag = true;
            startGame();
        }
    }

    /**
     * Without consent it shows a toast and stays on this screen. With consent it saves the flag,
     * opens the game and finishes, so Back does not return here.
     */
    private void startGame() {
        if(!_privacyFlag) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this,"请仔细阅读隐私政策，并同意隐私政策",Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // apply() writes asynchronously, which is enough because the value is only read on a
            // later launch.
            saveLocalValue("privacy_flag","1");
            Intent intent = new Intent(this,GameActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    private void startPrivacyWeb() {
        Intent intent = new Intent(this, PrivacyWebActivity.class);
        startActivity(intent);
    }

    private void initListener(){
        startGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPrivacyWeb();
            }
        });
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the flag only in memory, and a stored "1" is never removed
                // here.
                _privacyFlag = isChecked;
            }
        });
    }

    /**
     * Both helpers use the same preferences file, so what saveLocalValue writes is what
     * getLocalValue reads in a later onCreate.
     */
    private String getLocalValue(String key) {
        SharedPreferences mSettings = getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
        return mSettings.getString(key,"");
    }
    private void saveLocalValue(String key,String val) {
        SharedPreferences mSettings = getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
        mSettings.edit().putString(key,val).apply();
    }
}
