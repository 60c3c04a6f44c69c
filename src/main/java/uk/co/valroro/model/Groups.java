package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.entity.Group;

/**
 * The groups the signed-in user can post to.
 */
public class Groups {

    public List<Group> groups = new ArrayList<>();

    public List<Group> getGroups() {
        return groups;
    }
}
