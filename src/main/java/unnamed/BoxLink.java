package unnamed;

/**
 * The group and link data of a box; -1 means none.
 */
public final class BoxLink {

    int groupId = -1;
    int linkId = -1;
    int linkPosition = -1;
}
