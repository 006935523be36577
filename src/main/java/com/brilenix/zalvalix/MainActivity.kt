package com.brilenix.zalvalix

import analytics.AnalyticsData
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.dialog.PermissionDenied
import app.dialog.PermissionGranted
import app.dialog.PermissionPermanentlyDenied
import app.dialog.PermissionState
import app.onboarding.BackPressCallback
import app.onboarding.MainScreenContent
import app.onboarding.OrientationListener
import app.onboarding.PermissionResultHandler
import app.onboarding.TutorialCompletedAction
import app.onboarding.UuidDataStore
import app.onboarding.checkTutorialStateCoroutine
import app.onboarding.installReferrerSetup
import kotlinx.coroutines.launch

/**
 * Hosts the navigation graph (the screens) and, over it, the Compose layer with the bottom menu
 * bar and the tutorial.
 */
class MainActivity : AppCompatActivity() {
    /** The tutorial is showing: the menu buttons finish it instead of navigating. */
    val isVisible = mutableStateOf(false)

    /** The opaque cover drawn while the tutorial's start is decided. */
    val isRecording = mutableStateOf(false)

    /** The tutorial overlay is shown. */
    val selectedItem = mutableStateOf<Boolean?>(null)
    val tutorialActive: State<Boolean?> = derivedStateOf { isVisible.value }

    val currentDestination = mutableStateOf<Int?>(null)

    /** The camera records: the bar leaves only its camera button enabled. */
    val cameraState = mutableStateOf(false)
    val menuEnabled = mutableStateOf(true)
    val menuHighlighted = mutableStateOf(false)
    val bottomInsetPx = mutableStateOf<Int?>(null)

    /** The gallery's multi-select is active. */
    val isLoading = mutableStateOf(false)

    /** Set while a screen takes over the camera menu button. */
    var cameraMenuOverride: (() -> Unit)? = null

    @JvmField var toast: Toast? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var exitCallback: OnBackPressedCallback
    private val backCallback = BackPressCallback(this, 0)

    /** Two seconds after the first Back, a Back warns again instead of closing. */
    @JvmField val scrollRunnable = Runnable {
        exitCallback.isEnabled = false
        backCallback.isEnabled = true
    }

    /** The rating-prompt trigger. */
    val gestureHelper = AnalyticsData(4)

    private val mainViewModel: MainViewModel by viewModels()
    private var notificationPermissionResult: ((PermissionState) -> Unit)? = null
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        notificationPermissionResult?.invoke(
            when {
                granted -> PermissionGranted
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> PermissionDenied
                else -> PermissionPermanentlyDenied
            }
        )
    }
    private lateinit var orientationListener: OrientationListener

    private val uuidDataStore: UuidDataStore get() = (application as ZalvalixApplication).appComponent

    fun viewModel(): MainViewModel = mainViewModel

    fun getViewModel(): MainViewModel = mainViewModel

    fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Asks for the notification permission on Android 13 and later; [onDone] runs once it is
     * answered (or at once where no request is needed).
     */
    fun requestNotificationPermission(onDone: () -> Any?) {
        if (Build.VERSION.SDK_INT < 33) {
            onDone()
            return
        }
        val handler = PermissionResultHandler(0, { onDone(); Unit })
        notificationPermissionResult = { state -> handler(state) }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            handler(PermissionGranted)
        } else {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens lay themselves out under the system bars from the insets that reach them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main)
        val root = requireViewById<android.view.View>(R.id.main_root)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            bottomInsetPx.value = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            insets
        }
        if (savedInstanceState == null) navController().graph = navController().navInflater.inflate(R.xml.nav_graph)
        else navController().setGraph(R.xml.nav_graph)
        navController().addOnDestinationChangedListener { _, destination, _ ->
            currentDestination.value = destination.id
        }
        val menuAction = TutorialCompletedAction(this, uuidDataStore, 0)
        requireViewById<ComposeView>(R.id.main_compose_view).setContent {
            MainScreenContent(this, menuAction, 2)
        }
        exitCallback = BackPressCallback(this, 1)
        // Added now, before the nav host's callback, so that Back goes up the back stack first.
        onBackPressedDispatcher.addCallback(backCallback)
        onBackPressedDispatcher.addCallback(exitCallback)
        orientationListener = OrientationListener(this)
        orientationListener.enable()
        lifecycleScope.launch { checkTutorialStateCoroutine(uuidDataStore, this@MainActivity) }
        lifecycleScope.launch { installReferrerSetup(this@MainActivity) }
    }

    override fun onDestroy() {
        orientationListener.disable()
        mainHandler.removeCallbacks(scrollRunnable)
        super.onDestroy()
    }

    companion object {
        @JvmField val INIT_FLAGS = 0
    }
}
