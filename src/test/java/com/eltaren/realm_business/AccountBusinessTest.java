/*
 * Checks sign-in of the newer version through AccountBusiness against the test server, using the
 * Robolectric application and the default Realm. One test makes a user on the server. It checks
 * that a wrong password is refused, then signs in with the right one. The other test asks twice
 * for a phone code and rejects a wrong code, then signs in with the code TestServer reports. Both
 * tests read the signed-in Account back from Realm by the id UserContext holds.
 */
package com.eltaren.realm_business;

import static com.eltaren.realm_business.NewerApp.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Account;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in of the newer version (SignInLoginActivity, SignInPhoneNumberActivity, SignInPhoneCodeActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountBusinessTest {

    @Test
    public void userOfTheMainVersionSignsInWithLoginAndPassword() throws Exception {
        User user = TestServer.newUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            // A wrong password for the same login is refused with error code 666201. The right
            // password follows through NewerApp.signIn, which asserts its own success.
            GenericReturn<Void> wrong = AccountBusiness.SignInLegacy(context(), realm, user.getLogin(), "not-the-password");
            assertTrue(wrong.getIsError());
            assertEquals(666201, wrong.getCode());

            long accountId = NewerApp.signIn(realm, user);

            // The server user's id is a string, so it is parsed before it is compared with the
            // local account id.
            assertEquals(Long.parseLong(user.getId()), accountId);
            Account account = AccountBusiness.GetLocal(realm, accountId);
            assertEquals(user.getDisplay_name(), account.getName());
            // The token stored on the Realm account must equal the one UserContext holds after
            // sign-in.
            assertEquals(UserContext.getInstance(context()).getAccountToken(), account.getToken());
        }
    }

    @Test
    public void phoneSignInSendsACodeThatSignsIn() throws Exception {
        TestServer.start();
        String number = TestServer.newPhoneNumber();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertFalse(AccountBusiness.SignInPhone(context(), realm, "+33", number, null).getIsError());
            // The same request repeated at once, for the same number, gets error code 666204.
            assertEquals(666204, AccountBusiness.SignInPhone(context(), realm, "+33", number, null).getCode());
            String code = TestServer.phoneCode("+33" + number);
            // The wrong code always differs from the real one: 1111 when the real code is 0000,
            // else 0000.
            GenericReturn<Void> wrong = AccountBusiness.SignInCode(context(), realm, "+33", number, code.equals("0000") ? "1111" : "0000");
            assertTrue(wrong.getIsError());
            assertEquals(666203, wrong.getCode());

            assertFalse(AccountBusiness.SignInCode(context(), realm, "+33", number, code).getIsError());

            // SignInCode returns no data, so the new account's id is read from UserContext.
            long accountId = UserContext.getInstance(context()).getAccountId();
            Account account = AccountBusiness.GetLocal(realm, accountId);
            assertEquals("+33", account.getCountry_code());
            assertEquals(number, account.getPhone());
        }
    }
}
