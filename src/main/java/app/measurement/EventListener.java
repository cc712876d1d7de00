/*
 * Callback interface, extending IInterface, that receives an EventResult through onEvent.
 */
package app.measurement;

import android.os.IInterface;

public interface EventListener extends IInterface {

    void onEvent(EventResult result);
}
