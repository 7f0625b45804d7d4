/*
 * Builds styled text by appending pieces to a SpannableStringBuilder, each piece covered by a
 * CustomTypefaceSpan set to the regular or bold Open Sans typeface from FontUtils. Append adds one
 * run of text. AppendList turns logins into a readable list: the current user appears as the "you"
 * string, a stored person as their display name, and anyone else as "@login". Names are bold and
 * separators regular. Both methods return the builder they were given, so calls chain; a failure
 * stops the appending but still returns that builder, which may then be partly filled.
 */
package com.eltaren.helpers;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import com.eltaren.AppContext;
import com.eltaren.application.R;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.model.Person;

public class SpannableStringBuilderUtils {
	
	public static final String TAG = SpannableStringBuilderUtils.class.getName();

	public static SpannableStringBuilder Append(SpannableStringBuilder string_builder,boolean is_bold, String text, Context ctx) {
		try {
			TypefaceSpan typeface_span = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), (is_bold?OpenSansEnum.OPEN_SANS_BOLD:OpenSansEnum.OPEN_SANS_REGULAR)));
			int start_cursor = string_builder.length();
			// The span covers exactly the new text: on a builder of length 5, appending "abc"
			// spans 5 to 8. A null text throws before anything is appended, so the builder is
			// unchanged.
			int end_cursor = start_cursor + text.length();
			string_builder.append(text);
			string_builder.setSpan(typeface_span, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
		}
		catch (Exception ex) {
		}
		return string_builder;
	}
	
	
	public static SpannableStringBuilder AppendList(SpannableStringBuilder string_builder, String[] logins, Context ctx) {
		try {
			String you = ctx.getString(R.string.notifications_you);
			String coma = ctx.getString(R.string.notifications_coma);
			String and = ctx.getString(R.string.notifications_and);
			String others = ctx.getString(R.string.notifications_others);
			
			// An empty array skips the loop and returns the builder unchanged.
			int count  = logins.length;
			
			// Beyond four logins, only the first three are named and the rest are counted
			int display_length = 0;
			// Up to four logins are all named. Five give three names plus a count of 2, since
			// display_length is count minus 3.
			if (count > 4) {
				display_length = count - 3;
			}
			
			// Both cursors start at the end of the existing text and track the bounds of each
			// piece as it is appended.
			int start_cursor = string_builder.length();
			int end_cursor = string_builder.length();
			
			for (int i = 0; i < count; i++) {
				String login = "";
				// The signed-in user's own login is shown as the "you" string instead of a name.
				if ( logins[i].equals(AppContext.getInstance().getUser().getLogin())) {
					login = you;
				} else {
					Person person = PersonBusiness.GetPersonLocal(logins[i]);
					// A login with no local person is shown as "@" followed by the login.
					if (person != null) login = person.getDisplay_name();
					else login = "@" + logins[i];
				}
				string_builder.append(login);
				
				int login_length = login.length();
				end_cursor += login_length;
				
				TypefaceSpan type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
				// The bold span covers the name just appended, and start_cursor then moves past
				// it.
				string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
				start_cursor = end_cursor;
				
				// With more than four logins, the list stops after the third name with "and", the
				// remaining count in bold, and "others". Six logins read as A, B, C, and, 3,
				// others, using the resource strings.
				if (i == 2 && display_length > 0) {
					string_builder.append(and);
					end_cursor += and.length();
					
					type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
					string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
					start_cursor = end_cursor;
					
					String nbr_count = String.valueOf(display_length);
					string_builder.append(nbr_count);
					end_cursor += nbr_count.length();
					
					type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
					string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
					start_cursor = end_cursor;
					
					string_builder.append(others);
					end_cursor += others.length();
					
					type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
					string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
					
					break;
				}
				
				// The next-to-last name is followed by "and": three logins give A, B and C, and
				// two give A and B.
				if ( i == count - 2) {
					string_builder.append(and);
					end_cursor += and.length();
					
					type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
					string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
					start_cursor = end_cursor;
				}
				
				// Names before the next-to-last one are followed by the comma string, set in
				// regular weight.
				if ( i < count - 2 ) {
					string_builder.append(coma);
					end_cursor += coma.length();
					
					type_face = new CustomTypefaceSpan("", FontUtils.get(ctx.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
					string_builder.setSpan(type_face, start_cursor, end_cursor, Spanned.SPAN_COMPOSING);
					start_cursor = end_cursor;
				}
				
			
			}
			
			return string_builder;
		}
		catch (Exception ex) {
		}
		return string_builder;
	}
	
	
}
