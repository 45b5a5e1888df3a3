// Stand-in for Facebook's CallbackManager: passes an activity result on to the handler
// registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * A class here; Facebook's CallbackManager is an interface whose Factory returns an
 * implementation.
 */
public class CallbackManager {
    private final SparseArray<ResultHandler> handlers = new SparseArray<>();

    private CallbackManager() {
    }

    public void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** True when a handler took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        return handler != null && handler.onActivityResult(resultCode, data);
    }

    public interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
