package payment;

import com.valdevio.dallalia.feature.membership.signup.MembershipSignUpActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface MembershipSignUpInjector {
    void injectMembershipSignUpActivity(MembershipSignUpActivity activity);
}
