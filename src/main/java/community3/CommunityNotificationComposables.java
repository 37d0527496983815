package community3;

/**
 * Holds the composable lambda singletons of the community notification screen.
 */
public final class CommunityNotificationComposables {

    public static final CommunityNotificationComposables INSTANCE
        = new CommunityNotificationComposables();

    // Back button icon content.
    public static Zp.p_2 backButtonLambda
        = J0.c_2.c(1691384677, false, BackButtonContent.INSTANCE);

    /**
     * Every caller gets the same static lambda. Its key 1691384677 matches the one
     * BackButtonContent traces with, so keep the two in step.
     */
    public final Zp.p_2 getBackButtonLambda() {
        return backButtonLambda;
    }
}
