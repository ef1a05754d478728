// Stand-in for the Cocos2d-x Lua bridge: no Lua runs here, so a call is logged
// (tag Cocos2dxLuaJavaBridge, "<function id> <string>") for a run to read what Lua would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionId + " " + value);
        return 0;
    }
}
