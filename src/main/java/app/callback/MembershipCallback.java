package app.callback;

/**
 * Handed to UserDao.isMembership by whoever wants to hear whether the user is a member.
 */
public interface MembershipCallback {
}
