package uk.co.valroro.api.service;

import java.util.List;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Post;

/**
 * The posts loaded lately, by id, so a post can be shown again without the network.
 */
public class PostDatabase extends ModelDatabase<Post, List<Post>> {

    public DiscipleApi discipleApi;
}
