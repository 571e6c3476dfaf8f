/*
 * Shows a row of tracking feature buttons for a runner's split details and decides, on each call,
 * which buttons are active, shown and clickable. Construction picks one of two layouts from a
 * stored preference, binds ten TextViews, and starts five of them with no click handler.
 * setFeatures takes nullable availability flags plus split and progress text. Through
 * setFeatureState it swaps each button's top icon and text colour and attaches or detaches this
 * view as the button's click handler, using the *_virtual icon set after finish and the plain set
 * before it. Clicks on active buttons reach a FeaturesClickListener as the tapped view's id.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.PrefUtils
import app.marathon.core.common.util.AppConfig
import com.tcs.lidingolopet.R

/**
 * The view is its own click handler for every button, so one onClick serves all of them and tells
 * them apart only by view id.
 */
class TrackingRunnerFeatures : LinearLayout, View.OnClickListener {

    /**
     * The ten fields are assigned in setupView during construction. Reading any of them before
     * init has run throws, as it does for any unassigned lateinit property.
     */
    lateinit var tvMap: TextView
    lateinit var tvPhotos: TextView
    lateinit var tvCreateCheerCard: TextView
    lateinit var tvShareResult: TextView
    lateinit var tvShareRunner: TextView
    /**
     * setFeatures never touches this view, so it keeps the listener from init and the icon and
     * visibility from the layout.
     */
    lateinit var tvMotivationalMsg: TextView
    lateinit var tvSolvoVel: TextView
    lateinit var tvVictoryClick: TextView
    lateinit var tvDigitalCertificate: TextView
    lateinit var tvDigitalMedal: TextView

    @JvmField
    var featuresClickListener: FeaturesClickListener? = null

    /**
     * Set once in init from the stored preference and read again on every setFeatures call. It
     * chose the inflated layout and also selects the visibility rules at the end of setFeatures,
     * so changing it later affects only those rules.
     */
    var trackingMeFlag = false

    interface FeaturesClickListener {
        /**
         * Receives the resource id of the tapped view, for example R.id.tv_map for the map button,
         * so implementations compare against the ids used in setupView.
         */
        fun onFeatureClick(id: Int)
    }

    /**
     * All three constructors end in init, so the layout is inflated and the fields bound whether
     * the view is built in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    fun init(context: Context) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is chosen once, here; it is not swapped later even if the preference changes.
        trackingMeFlag = PrefUtils.getBoolean(context, "RACE_TRACKING_ME_FLAG")
        if (trackingMeFlag) {
            // attachToRoot true adds the inflated children directly to this LinearLayout, which is
            // why setupView can find them with this view's own findViewById.
            li.inflate(R.layout.view_tracking_runner_features_me, this, true)
        } else {
            li.inflate(R.layout.view_tracking_runner_features, this, true)
        }
        // Must run before the listener calls below, because they dereference the lateinit fields
        // it assigns. It looks up the same ten ids whichever layout was inflated, so both layouts
        // need every one of them.
        setupView(context)
        // These five buttons start inert. They forward clicks only after setFeatures passes true
        // for them through setFeatureState.
        tvMap.setOnClickListener(null)
        tvPhotos.setOnClickListener(null)
        tvCreateCheerCard.setOnClickListener(null)
        tvShareResult.setOnClickListener(null)
        tvShareRunner.setOnClickListener(null)
        // These five forward clicks from the start. setFeatures detaches tvSolvoVel's again when
        // its feature is unavailable.
        tvMotivationalMsg.setOnClickListener(this)
        tvSolvoVel.setOnClickListener(this)
        tvVictoryClick.setOnClickListener(this)
        tvDigitalMedal.setOnClickListener(this)
        tvDigitalCertificate.setOnClickListener(this)
    }

    /**
     * Applies one button's state. Null leaves the view unchanged. True attaches this view as click
     * handler, shows currentIcon above the text and uses the active colour. False detaches the
     * click handler and shows lastIcon with the inactive colour.
     */
    fun setFeatureState(
        context: Context,
        featureState: Boolean?,
        view: TextView?,
        currentIcon: Drawable,
        lastIcon: Drawable
    ) {
        // A null flag causes no listener, icon or colour change, so the button keeps whatever
        // state an earlier call or init left.
        if(featureState != null) {
            if (featureState) {
                view?.setOnClickListener(this)
                // Only the top slot gets an icon. Passing null for the other three clears any
                // start, end or bottom drawable, and intrinsic bounds draws the icon at its own
                // size.
                view?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    currentIcon,
                    null,
                    null
                )
                view?.setTextColor(ContextCompat.getColor(context, R.color.tracking_icon_text))
            } else {
                // A false state detaches the listener again
                view?.setOnClickListener(null)
                view?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    lastIcon,
                    null,
                    null
                )
                view?.setTextColor(ContextCompat.getColor(context, R.color.tracking_icon_text_inactive))
            }
        }
    }

    /**
     * Preconditions: isAfterFinish must be non-null, and when context is non-null so must
     * currentSplit and progress, since each is dereferenced with !!. A null context skips the icon
     * updates but still runs the visibility rules. The steps run in a fixed order: icons per
     * branch, then the photos rule, then the flag-based visibility rules. Later steps override
     * earlier ones on the same view.
     */
    fun setFeatures(
        context: Context?,
        isMapViewAvailable: Boolean?,
        isPhotosAvailable: Boolean?,
        isShareResultAvailable: Boolean?,
        isCreateCheerCardAvailable: Boolean?,
        isShareRunnerAvailable: Boolean?,
        isMotivationMsgAvailable: Boolean?,
        isSolvoVelAvailable: Boolean?,
        currentSplit: String?,
        progress: String?,
        isAfterFinish: Boolean?
    ) {
            // After-finish branch: each button takes its *_virtual icon when active and its
            // *_inactive icon otherwise. If either drawable lookup yields null, that button is
            // left untouched.
            if (isAfterFinish!!) {
                if (context != null) {
                    ContextCompat.getDrawable(context, R.drawable.split_details_map_virtual)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_map_inactive)?.let { lastIcon ->
                            setFeatureState(
                                context,
                                isMapViewAvailable,
                                tvMap,
                                it,
                                lastIcon
                            )
                        }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_photo_inactive)?.let { lastIcon ->
                        ContextCompat.getDrawable(context, R.drawable.split_details_photo_virtual)?.let {
                            setFeatureState(
                                context,
                                isPhotosAvailable,
                                tvPhotos,
                                it,
                                lastIcon
                            )
                        }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_result_virtual)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_result_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isShareResultAvailable,
                                    tvShareResult,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_create_cheer_cards_virtual)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_create_cheer_cards_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isCreateCheerCardAvailable,
                                    tvCreateCheerCard,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_runner_virtual)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_runner_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isShareRunnerAvailable,
                                    tvShareRunner,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_bib_virtual)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_bib_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isSolvoVelAvailable,
                                    tvSolvoVel,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    // Both parts are required here. For example, split "Finish" with progress
                    // "99.5" fails this test, while the before-finish test further down passes on
                    // the split alone. When the test fails, the three result buttons are not
                    // touched at all and keep any earlier state.
                    if ((currentSplit!!.contains("FINISH") || currentSplit
                            .contains("Finish")) && (progress!!.contains("100") || progress
                            .contains("100.0"))
                    ) {
                        // These three calls always pass true, so this code can only make the
                        // result buttons active, never inactive.
                        ContextCompat.getDrawable(context, R.drawable.split_details_victory_click_virtual)
                            ?.let {
                                ContextCompat.getDrawable(context, R.drawable.split_details_victory_click_inactive)
                                    ?.let { lastIcon ->
                                        setFeatureState(
                                            context,
                                            true,
                                            tvVictoryClick,
                                            it,
                                            lastIcon
                                        )
                                    }
                            }
                        ContextCompat.getDrawable(context, R.drawable.split_details_medal_virtual)
                            ?.let {
                                ContextCompat.getDrawable(context, R.drawable.split_details_medal_inactive)
                                    ?.let { lastIcon ->
                                        setFeatureState(
                                            context,
                                            true,
                                            tvDigitalCertificate,
                                            it,
                                            lastIcon
                                        )
                                    }

                            }
                        ContextCompat.getDrawable(context, R.drawable.split_details_certificate_virtual)
                            ?.let {
                                ContextCompat.getDrawable(context, R.drawable.split_details_certificate_inactive)
                                    ?.let { lastIcon ->
                                        setFeatureState(
                                            context,
                                            true,
                                            tvDigitalMedal,
                                            it,
                                            lastIcon
                                        )
                                    }
                            }
                    }
                }
            } else {
                if (context != null) {
                    // Before-finish branch: the same six buttons in the same order, using the
                    // plain icons for the active state and the same inactive icons as after
                    // finish.
                    ContextCompat.getDrawable(context, R.drawable.split_details_map)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_map_inactive)?.let { lastIcon ->
                            setFeatureState(
                                context,
                                isMapViewAvailable,
                                tvMap,
                                it,
                                lastIcon
                            )
                        }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_photo)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_photo_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isPhotosAvailable,
                                    tvPhotos,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_result)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_result_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isShareResultAvailable,
                                    tvShareResult,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_create_cheer_cards)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_create_cheer_cards_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isCreateCheerCardAvailable,
                                    tvCreateCheerCard,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_runner)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_runner_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isShareRunnerAvailable,
                                    tvShareRunner,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_bib)?.let {
                        ContextCompat.getDrawable(context, R.drawable.split_details_share_bib_inactive)
                            ?.let { lastIcon ->
                                setFeatureState(
                                    context,
                                    isSolvoVelAvailable,
                                    tvSolvoVel,
                                    it,
                                    lastIcon
                                )
                            }
                    }
                    // Here any one condition is enough: split text containing FINISH or Finish, or
                    // progress containing "100.0". For example, split "30K" with progress "100.0"
                    // passes, while progress "100" with that split does not.
                    if (currentSplit!!.contains("FINISH") || currentSplit
                            .contains("Finish") || progress!!.contains("100.0")
                    ) {
                        ContextCompat.getDrawable(context, R.drawable.split_details_victory_click)?.let {
                            ContextCompat.getDrawable(context, R.drawable.split_details_victory_click_inactive)
                                ?.let { lastIcon ->
                                    setFeatureState(
                                        context,
                                        true,
                                        tvVictoryClick,
                                        it,
                                        lastIcon
                                    )
                                }
                        }
                        ContextCompat.getDrawable(context, R.drawable.split_details_medal)?.let {
                            ContextCompat.getDrawable(context, R.drawable.split_details_medal_inactive)
                                ?.let { lastIcon ->
                                    setFeatureState(
                                        context,
                                        true,
                                        tvDigitalCertificate,
                                        it,
                                        lastIcon
                                    )
                                }

                        }
                        ContextCompat.getDrawable(context, R.drawable.split_details_certificate)?.let {
                            ContextCompat.getDrawable(context, R.drawable.split_details_certificate_inactive)
                                ?.let { lastIcon ->
                                    setFeatureState(
                                        context,
                                        true,
                                        tvDigitalMedal,
                                        it,
                                        lastIcon
                                    )
                                }
                        }
                    }
                }
            }

        // Photos are hidden after finish. Before finish they are shown and the photo state is
        // applied again, this time also toggling isEnabled.
        if (isAfterFinish) {
            tvPhotos.visibility = View.GONE
        } else {
            tvPhotos.visibility = View.VISIBLE
            // Only an explicit true enables the button; null or false disables it. With null,
            // setFeatureState changes nothing, so the button ends up disabled while keeping its
            // previous icon and colour.
            if (isPhotosAvailable == true) {
                if (context != null) {
                    ContextCompat.getDrawable(context, R.drawable.split_details_photo_inactive)?.let { lastIcon ->
                        ContextCompat.getDrawable(context, R.drawable.split_details_photo)?.let {
                            setFeatureState(
                                context,
                                isPhotosAvailable,
                                tvPhotos,
                                it,
                                lastIcon
                            )
                        }
                    }
                }
                tvPhotos.isEnabled = true
            } else {
                tvPhotos.isEnabled = false
                if(context != null) {
                    ContextCompat.getDrawable(context, R.drawable.split_details_photo_inactive)?.let { lastIcon ->
                        ContextCompat.getDrawable(context, R.drawable.split_details_photo)?.let {
                            setFeatureState(
                                context,
                                isPhotosAvailable,
                                tvPhotos,
                                it,
                                lastIcon
                            )
                        }
                    }
                }

            }
        }
        // These visibility rules apply both before and after finish.
        if (trackingMeFlag) {
            // This block runs after the photos rule, so its visibility values win. In the
            // tracking-me layout, photos stay visible before finish, and all four of these views
            // are hidden after it.
            if (isAfterFinish.not()) {
                tvDigitalCertificate.visibility = View.GONE
                tvPhotos.visibility = View.VISIBLE
                tvDigitalMedal.visibility = View.VISIBLE
                tvVictoryClick.visibility = View.VISIBLE
            } else {
                tvDigitalCertificate.visibility = View.GONE
                tvPhotos.visibility = View.GONE
                tvDigitalMedal.visibility = View.GONE
                tvVictoryClick.visibility = View.GONE
            }

            // Both outcomes apply the share-result state with the plain icon as the active image,
            // replacing the virtual icon the after-finish branch set. A null context or a missing
            // drawable returns from setFeatures here. Nothing follows this block, so only this
            // final setFeatureState call is skipped.
            if (isShareResultAvailable == true) {
                if(context == null) return
                ContextCompat.getDrawable(context, R.drawable.split_details_share_result).let {
                    if (it == null) return
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_result_inactive).let { it1 ->
                        if (it1 == null) return
                        setFeatureState(
                            context,
                            isShareResultAvailable,
                            tvShareResult,
                            it,
                            it1
                        )
                    }
                }
            } else {
                if(context == null) return
                ContextCompat.getDrawable(context, R.drawable.split_details_share_result).let {
                    if (it == null) return
                    ContextCompat.getDrawable(context, R.drawable.split_details_share_result_inactive).let { it1 ->
                        if (it1 == null) return
                        setFeatureState(
                            context,
                            isShareResultAvailable,
                            tvShareResult,
                            it,
                            it1
                        )
                    }
                }
            }
        } else {
            // Without the tracking-me flag, the cheer card is shown only after finish, and
            // tvDigitalMedal is hidden in both cases. Photos were already hidden after finish by
            // the earlier step.
            if (isAfterFinish) {
                tvPhotos.visibility = View.GONE
                tvDigitalMedal.visibility = View.GONE
                tvCreateCheerCard.visibility = View.VISIBLE
            } else {
                tvDigitalMedal.visibility = View.GONE
                tvCreateCheerCard.visibility = View.GONE
            }
        }
    }

    private fun setupView(context: Context) {

        tvMap = findViewById(R.id.tv_map)
        tvPhotos = findViewById(R.id.tv_photos)
        tvCreateCheerCard = findViewById(R.id.tv_create_cheer_card)
        tvShareResult = findViewById(R.id.tv_share_results)
        tvShareRunner = findViewById(R.id.tv_shares_runner)
        tvMotivationalMsg = findViewById(R.id.tv_motivational_msgs)
        // tvSolvoVel is the view with id tv_share_bib, which setFeatures drives with the share_bib
        // icons and isSolvoVelAvailable.
        tvSolvoVel = findViewById(R.id.tv_share_bib)
        tvVictoryClick = findViewById(R.id.tv_victory_click)
        tvDigitalCertificate = findViewById(R.id.tv_digital_medal)
        tvDigitalMedal = findViewById(R.id.tv_digital_certificate)

        if (AppConfig.shareResultEvents.contains(AppConfig.eventId)) {
            tvShareResult.text = context.resources.getString(R.string.tracking_share_result)
        } else {
            tvShareResult.text = context.resources.getString(R.string.tracking_share_result)
        }
    }

    /**
     * Called only for views that have this as their listener: those init attached and no later
     * false state detached, plus any button that setFeatureState activated.
     */
    override fun onClick(v: View) {
        featuresClickListener?.onFeatureClick(v.id)
    }

    /**
     * Same effect as assigning featuresClickListener directly; a later call replaces the earlier
     * listener.
     */
    fun setFeaturesClickListener(listener: FeaturesClickListener) {
        this.featuresClickListener = listener
    }

    /**
     * Only toggles the enabled state. The icon, colour and listener set by setFeatures stay as
     * they are, and setFeatures never resets isEnabled on this view, so the value holds across
     * later calls.
     */
    fun setInspiredBoothEnabled(inspiredBoothsEnabled: Boolean) {
        tvCreateCheerCard.isEnabled = inspiredBoothsEnabled
    }

}
