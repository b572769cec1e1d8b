// Stand-in for the cocos2d-x engine (org.cocos2dx.lib, not available): there is no JavaScript
// engine here, so the script is printed to standard output.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String script) {
        System.out.println("evalString: " + script);
        return 0;
    }
}
