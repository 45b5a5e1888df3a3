package nl.briterel.util.exception;

/**
 * Thrown instead of an opening status for a spot that is always open.
 */
public class AlwaysOpenException extends Exception {
}
