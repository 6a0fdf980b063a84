/*
 * This game activity runs the engine's onCreate first, then hands itself to JNIHelper.init; a JSON
 * error there is only printed, so the activity still starts.
 */
package com.xy.sdk;

import android.os.Bundle;

import com.velsavex.jni.JNIHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class MainActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JNIHelper.init(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
