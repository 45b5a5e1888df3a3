package nl.briterel.util.exception;

/**
 * Thrown when a spot's opening hours are missing for a day or cannot be read.
 */
public class InvalidHoursException extends Exception {
}
