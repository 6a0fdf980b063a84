// Stand-in for the Cocos2d-x bridge into the game's script (no script engine here): the script
// it is handed is written to the log under this class's tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
