/*
 * At the end of a group element, adds state.listData to groups.members when it is set. The field
 * is then cleared in every case.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Group2;

public class GroupEndListener2 implements EndElementListener {
    public final ResponseParser state;
    public final Group2 groups;

    public GroupEndListener2(ResponseParser respp, Group2 aGroups) {
        this.state = respp;
        this.groups = aGroups;
    }

    @Override
    public void end() {
        if (state.listData != null) {
            groups.members.add(state.listData);
        }

        state.listData = null;
    }
}
