/*
 * A horizontal bar of navigation hints, rebuilt from a list of NavButton on each populate call.
 * When hasPrimary is set, a play button comes first, followed by a weighted empty spacer that
 * takes up the leftover width. Each NavButton then becomes either a clickable view from
 * createButton or a plain pair of an icon and a label, with the icon taken from the shared
 * ButtonIconFactory. Every view added for a NavButton or for the play button is recorded in
 * buttons under its key code, and getButtons hands that map to callers.
 */
package app.gamedeck.components.console;

import app.gamedeck.callbacks.SwitchClickListener;

import app.gamedeck.async.PlatformHelper;

import app.gamedeck.listeners.MultiClickListener;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gamedeck.R;

import app.gamedeck.purchase.ViewUtils;

/* out of the build: first-commit code that no job reaches
import app.gamedeck.icons.ButtonIconProvider;
*/
import app.gamedeck.icons.NavButton;
import app.gamedeck.icons.IntCallback;
import app.tooltip.TooltipBuilder;

public class DPADNavigation extends LinearLayout
{
    /**
     * Static, so every instance shares it, and each constructor call replaces it with a factory
     * for the newest context.
     */
    public static ButtonIconFactory iconProvider;
    
    /**
     * Maps a key code to the view built for it. populate clears it at the start of each call.
     */
    public final HashMap<Integer, View> buttons;
    public Button primaryButton;
    public boolean tintIcons = true;
    
    public DPADNavigation(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        
        this.buttons = new HashMap<>();
        
        iconProvider = ButtonIconFactory.getInstance(context);
    }
    
    /**
     * Removes all child views and their entries in buttons, and rebuilds the row.
     */
    public final void populate(final List<NavButton> navButtons,
            final boolean hasPrimary, final boolean primaryPlay,
            final IntCallback clickCallback)
    {
        // Clearing the views and the map together keeps them in step, so no entry points to a view
        // that is no longer shown.
        this.removeAllViews();
        
        final HashMap<Integer, View> buttons = this.buttons;
        buttons.clear();
        
        if(hasPrimary)
        {
            final View v = new View(getContext());
            // Zero width with weight 1 makes this spacer take all leftover horizontal space,
            // pushing the following views away from the play button.
            v.setLayoutParams(new LayoutParams(0,LayoutParams.MATCH_PARENT
                    ,1f));
            
            // The Play button leaves the screen for the game list: it sends BUTTON_B, the code
            // every screen's onResult treats as back. Starting a game is BUTTON_A on the home
            // screen, which has no such bar.
            final NavButton primaryBtnNav = new NavButton(KeyEvent.KEYCODE_BUTTON_B,
                    ViewUtils.getStringOrNull(getContext(),R.string.game_play_btn)
                    ,true);
            final Button primaryBtn = primaryBtnNav.createButton(getContext(),false);
            // When tintIcons is false, the button's start icon is replaced by the play arrow
            // tinted with the theme's app_nav_text color. When it is true, createButton's own look
            // is kept.
            if(!tintIcons)
            {
                final Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        getContext(), R.drawable.ic_play_arrow_24px);
                icon.setTint(com.bumptech.glide.CompatUtils.resolveThemeValue(getContext(), R.attr.app_nav_text));
                primaryBtn.setCompoundDrawablesWithIntrinsicBounds(
                        icon, null, null, null);
            }
            // The play button reports through SwitchClickListener, while list buttons use
            // MultiClickListener with their NavButton.
            primaryBtn.setOnClickListener(new SwitchClickListener(
                    13,clickCallback));
            
            // Button first, spacer second, so the spacer sits between the play button and the list
            // entries.
            this.addView(primaryBtn);
            this.primaryButton = primaryBtn;
            
            this.addView(v);
            
            // Stored under BUTTON_B, so a later NavButton with that key code replaces this entry.
            buttons.put(KeyEvent.KEYCODE_BUTTON_B,primaryBtn);
        }
        
        // A null list is allowed and leaves only the play button, if there is one.
        for(int i=0;navButtons!=null && i<navButtons.size();i++)
        {
            final NavButton navBtn = navButtons.get(i);
            final int keyCode = navBtn.keyCode;
            
            // Entries marked primary become clickable views. The others become static
            // icon-and-label hints with no click listener.
            if(navBtn.primary)
            {
                final View v = navBtn.createButton(getContext(),primaryPlay);
                
                v.setOnClickListener(new MultiClickListener(clickCallback,navBtn));
                
                // BUTTON_X is the code of the cover personalization button
                if(keyCode==KeyEvent.KEYCODE_BUTTON_X)
                {
                    final TooltipBuilder builder = new TooltipBuilder(getContext(),v);
                    builder.title = ViewUtils.getStringOrNull(getContext(),R.string.tooltip_decorate_title);
                    builder.message = ViewUtils.getStringOrNull(getContext(),R.string.tooltip_decorate);
                    builder.buttonText = ViewUtils.getStringOrNull(getContext(), R.string.popup_ok);
                    builder.key = "tip_game_cover_personalization";
                    // Runs on every populate whose list has a primary BUTTON_X entry, after the
                    // text fields and key are filled in.
                    builder.show();
                }
                
                this.addView(v);
                
                // Keyed by key code, so duplicate codes keep only the last view in the map.
                buttons.put(keyCode,v);
            }
            else
            {
                final Context context = this.getContext();
                
                final LinearLayout container = new LinearLayout(context);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setGravity(Gravity.CENTER);
                // Typed as MarginLayoutParams so setMargins can be called on it further down.
                final MarginLayoutParams clp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                
                final ImageView buttonImage = new ImageView(context);
                Drawable btnIcon = iconProvider.
                        getButtonDrawable(context,keyCode);
                buttonImage.setImageDrawable(btnIcon);

                // The image is 38 dp square with 7 dp padding on each side, which leaves 24 dp for
                // the icon.
                final LayoutParams ilp = new LayoutParams(
                        PlatformHelper.dpToPixels(context,38),
                        PlatformHelper.dpToPixels(context,38));
                final int imgMargin = PlatformHelper.dpToPixels(context,7);
                buttonImage.setPadding(imgMargin,imgMargin,imgMargin,imgMargin);
                
                buttonImage.setLayoutParams(ilp);
                
                final TextView buttonLabel = new TextView(context);
                buttonLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                final int color = com.bumptech.glide.CompatUtils.resolveThemeValue(context,R.attr.app_nav_text);
                buttonLabel.setTextColor(color);
                buttonLabel.setGravity(Gravity.CENTER);
                buttonLabel.setAllCaps(true);
                buttonLabel.setTypeface(buttonLabel.getTypeface(),
                        Typeface.BOLD);
                buttonLabel.setText(navBtn.label);
                // The right padding spaces this label from the next hint in the row.
                buttonLabel.setPadding(0,0,PlatformHelper.dpToPixels(context,7), 0);
                
                final LayoutParams llp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                buttonLabel.setLayoutParams(llp);
                
                container.addView(buttonImage);
                container.addView(buttonLabel);
                // This margin is 10 raw pixels, not dp, unlike the other sizes here.
                clp.setMargins(10,0,0,0);
                container.setLayoutParams(clp);
                
                this.addView(container);
                buttons.put(keyCode,container);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so the next populate empties what callers hold.
     */
    public Map<Integer, View> getButtons()
    {
        return this.buttons;
    }
    
}
