package app.ui.listeners2;

public class EmployeeRetryTask implements Runnable {
    public final EmployeeListFragment fragment;

    public EmployeeRetryTask(EmployeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Retries the first page of contacts with the loading layout shown.
        this.fragment.loadEmployees(true, false, false);
    }
}
