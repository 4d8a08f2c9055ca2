package pt.jalverel.vetapp.models;

/**
 * Kept as an empty type so the empty reply can still be parsed.
 */
public class InviteRejectResponse {
    // it returns a empty json! ;)
}
