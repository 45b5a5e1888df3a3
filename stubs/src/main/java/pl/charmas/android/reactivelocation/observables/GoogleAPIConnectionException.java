// Stand-in for the reactive location library's GoogleAPIConnectionException: the location service
// could not be reached.
package pl.charmas.android.reactivelocation.observables;

public class GoogleAPIConnectionException extends RuntimeException {
    /**
     * No ConnectionResult is held, unlike the library's getConnectionResult().
     */
    public GoogleAPIConnectionException(String message) {
        super(message);
    }
}
