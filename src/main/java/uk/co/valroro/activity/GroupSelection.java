package uk.co.valroro.activity;

/**
 * The group that the user picked to post into while the one feed shows every group's posts; null
 * until a group is picked.
 */
public class GroupSelection {

    private String selectedGroupKey;

    public String getSelectedGroupKey() {
        return selectedGroupKey;
    }

    public void setSelectedGroupKey(String selectedGroupKey) {
        this.selectedGroupKey = selectedGroupKey;
    }
}
