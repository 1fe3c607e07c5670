package app.service;

/**
 * A Task that also reports a name through getName2.
 */
public interface NamedTask extends Task {
    String getName2();
}
