package app.service;

/**
 * A Task that also reports a name through getName.
 */
public interface NamedTask extends Task {
    String getName();
}
