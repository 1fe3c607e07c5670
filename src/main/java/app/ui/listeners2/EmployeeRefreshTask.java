package app.ui.listeners2;

public class EmployeeRefreshTask implements Runnable {
    public final EmployeeListFragment fragment;

    public EmployeeRefreshTask(EmployeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Asks for the contacts changed since the last fetch.
        this.fragment.fetchUpdatedContacts();
    }
}
