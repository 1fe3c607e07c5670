/*
 * Single-method unit of work; implementers put their work in execute.
 */
package app.service;

public interface Task {
    void execute();
}
