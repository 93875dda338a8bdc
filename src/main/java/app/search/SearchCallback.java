/*
 * Receives the result of a search: the found items or an error code.
 */
package app.search;

import java.util.ArrayList;

public interface SearchCallback {
    void onResults(ArrayList gridItems);
    void onError(int errorCode);
}
