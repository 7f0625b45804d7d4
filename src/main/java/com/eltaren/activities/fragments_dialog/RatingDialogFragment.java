/*
 * Shows a star-rating dialog, echoes the chosen star count in a label and in the action button
 * text, and hands the final rating to a registered callback. onCreate fetches the analytics
 * tracker and picks a dialog theme, and onCreateView inflates the layout and binds the annotated
 * views. onViewCreated applies fonts, attaches this object as rating and click listener, and
 * records through OnboardingUtils that the prompt was shown. onResume reports a screen view named
 * Rating, and most lifecycle methods discard any exception they hit.
 */
package com.eltaren.activities.fragments_dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RatingDialogFragment extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private static final String TAG = RatingDialogFragment.class.getName();

    @BindView(R.id.dialog_rating_description_text) TextView descriptionText;
    @BindView(R.id.dialog_rating_rating_bar) RatingBar ratingBar;
    @BindView(R.id.dialog_rating_choice_text) TextView choiceText;
    @BindView(R.id.dialog_rating_button) TextView ratingButton;

    OnRatingCompleted onRatingCompleted;

    Tracker tracker;

    /**
     * Returns null instead of propagating if construction throws, so callers receive either a
     * fresh fragment or null.
     */
    public static RatingDialogFragment newInstance() {
        try {
            return new RatingDialogFragment();
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A failed tracker lookup is swallowed inside analyticsInitialize, so the theme is still
        // set. Devices below API 21 get the Holo dialog theme, and 21 and up get the Material one.
        try {
            super.onCreate(savedInstanceState);

            // analytics
            analyticsInitialize();

            // setting dialog style (1 = no title)
            setStyle(1, Build.VERSION.SDK_INT < 21
                    ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth
                    : android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        } catch (Exception exception) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_rating, container, false);

        // bind views
        ButterKnife.bind(this, rootView);

        // returning
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            // configure views
            descriptionText.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            choiceText.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            ratingButton.setTypeface(FontUtils.get(getContext().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            // set listeners
            ratingBar.setOnRatingBarChangeListener(this);
            // Both listeners point back at this fragment, so onClick and onRatingChanged below
            // receive the events.
            ratingButton.setOnClickListener(this);

            // set rating showed
            OnboardingUtils.SetRatingShowed(getContext());

        } catch (Exception exception) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // analytics
            analyticsSetView("Rating");

        } catch (Exception exception) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.dialog_rating_button:
                    // Without a registered callback the button neither reports the rating nor
                    // dismisses the dialog; with one, the current bar value is passed on before
                    // the dialog closes.
                    if (onRatingCompleted != null) {
                        float rating = ratingBar.getRating();
                        onRatingCompleted.ratingCompleted(rating);
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user-driven changes update the texts. The button text splits at 3 and 4: a rating
        // of 2 gives the low action and 5 the high one, while a half-step value such as 3.5
        // matches neither and leaves the previous text.
        if (fromUser) {
            if (rating <= 3) {
                ratingButton.setText(R.string.rating_action_low);
            } else if (rating >= 4) {
                ratingButton.setText(R.string.rating_action_high);
            }
            // The cast truncates, so 3.5 selects the three-star label; 0 falls to default and
            // leaves the label unchanged.
            switch ((int) rating) {
                case 1:
                    choiceText.setText(R.string.rating_one_star);
                    break;
                case 2:
                    choiceText.setText(R.string.rating_two_star);
                    break;
                case 3:
                    choiceText.setText(R.string.rating_three_star);
                    break;
                case 4:
                    choiceText.setText(R.string.rating_four_star);
                    break;
                case 5:
                    choiceText.setText(R.string.rating_five_star);
                    break;
                default:
                    break;
            }
        }
    }

    private void analyticsInitialize() {
        try {
            // If this fails, tracker stays null, because only onCreate calls this, and every later
            // analyticsSetView call throws and is swallowed.
            tracker = ((Eltaren)getActivity().getApplication()).getDefaultTracker();
        } catch (Exception exception) {
        }
    }

    private void analyticsSetView(String name) {
        try {
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exception) {
        }
    }

    /**
     * Must be set before the user taps the rating button for the value to be delivered.
     */
    public void setOnRatingCompleted(OnRatingCompleted onRatingCompleted) {
        this.onRatingCompleted = onRatingCompleted;
    }

    public OnRatingCompleted getOnRatingCompleted() {
        return onRatingCompleted;
    }

    public interface OnRatingCompleted {
        void ratingCompleted(float value);
    }

}
