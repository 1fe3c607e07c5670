package app.ui.listeners2;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's screens shown inside the home and launch activities.
 */
public class BaseFragment extends Fragment {
}
