/*
 * Plain holder for one input reading shown as a list row.
 */
package app.gamedeck.controller;

public final class InputSample {

    public String label;
    public float value;
    public long timestampNanos;
    public boolean active;
}
