/*
 * Lets the user pick an audio file, give it a title and upload it, drawing one of several screens
 * from the upload state held in the activity-scoped FileUploadViewModel. onCreate registers the
 * content picker, and onCreateView resets the state, starts the observers and builds a ComposeView
 * whose root composable switches on uploadSongStateView. Tapping the file row runs pickAudioFile,
 * which on older Android checks storage permission first. The picked URI and its display name go
 * into the view model, and the Upload button calls uploadSong. When the state reaches
 * UploadSuccessFul, the host's onUploadSuccess callback runs.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleTextColor
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentText
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonContainer
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonContentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.fieldBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.fieldBorder
import com.sydalin.garrotec.ui.compose.designsystem.theme.mutedText
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.progressColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.features.mylibrary.UserUploadSongState
import com.sydalin.garrotec.ui.viewmodels.FileUploadViewModel
import app.home.callbacks.HomeTabAction
import kotlinx.coroutines.launch
import timber.log.Timber
/**
 * Content slot for the add-another-song button on the failed screen. The RowScope receiver matches
 * what a Material3 Button passes to its content.
 */
val addAnotherSongLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.add_another_song),
        color = buttonTextColor,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Placeholder for the song-title field. It takes no receiver because the placeholder slot accepts
 * a plain composable. Font padding is turned off so the text sits without the extra line padding.
 */
val giveSongTitleLambda: (@Composable () -> Unit) = {
    Text(
        text = stringResource(R.string.give_your_song_a_title),
        color = titleTextColor,
        style = MaterialTheme.typography.bodyLarge.copy(
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * Content of the Upload button in SelectFileUI. Its label is a literal string, not a string
 * resource.
 */
val uploadLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = "Upload",
        color = buttonTextColor,
        style = MaterialTheme.typography.labelLarge,
    )
}

class UploadFileBottomSheet : BottomSheetDialogFragment(){

    /**
     * This view model is scoped to the host activity, so the upload state outlives each sheet and
     * is shared with anything else there that asks for it. That is why onCreateView calls
     * resetState before it observes the state.
     */
    val viewModel: FileUploadViewModel by activityViewModels()
    lateinit var viewModelFactory: HomeTabAction

    /** Run by the host once the song is uploaded. */
    var onUploadSuccess: (() -> Unit)? = null

    companion object {
        /** Opens a new upload sheet; onUploadSuccess runs once the song is uploaded. */
        fun show(fragmentManager: FragmentManager, onUploadSuccess: (() -> Unit)? = null) {
            UploadFileBottomSheet().apply {
                this.onUploadSuccess = onUploadSuccess
                show(fragmentManager, tag)
            }
        }
    }


    /**
     * This launcher is registered in onCreate and read by pickAudioFile. Calling pickAudioFile
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var pickAudioFileLauncher: ActivityResultLauncher<String>
    /**
     * Registering during construction is allowed because it happens before the fragment is
     * created. On a grant, control goes back through pickAudioFile, which now finds the permission
     * held and opens the picker. On a denial nothing happens and the sheet stays as it was.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                pickAudioFile()
            }
        }


    /**
     * Opens the system content picker, filtered to audio MIME types. From API 30 (VERSION_CODES.R)
     * on, it launches straight away. Below that it first checks READ_EXTERNAL_STORAGE and, if the
     * permission is missing, requests it and leaves opening the picker to the permission callback.
     */
    fun pickAudioFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pickAudioFileLauncher.launch("audio/*")
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                pickAudioFileLauncher.launch("audio/*")
            } else {
                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * A header row with a right-aligned close icon; tapping the icon dismisses the sheet. The root
     * screen leaves this row out while uploading.
     */
    @Composable
    fun CloseIcon() {
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 20.dp, end = 4.dp, bottom = 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_close_bottom_bar),
                contentDescription = "Exit Button",
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = { dismiss() }),
                contentScale = ContentScale.Crop

            )

        }
    }

    /**
     * Used for the SelectFile, FileNotSelectable and ReadyToUpload states. actions runs when the
     * file-row button is tapped, and the host passes pickAudioFile. The composable observes the
     * upload state itself, so one layout can switch between an empty picker row and a
     * selected-song row with a title field.
     */
    @Composable
    fun SelectFileUI(actions: () -> Unit) {

        // SelectFile is used until the LiveData holds a value.
        val state by viewModel.uploadSongStateView.observeAsState(UserUploadSongState.SelectFile)

        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){


            Text(
                text = stringResource(id = R.string.upload_a_mp3_file) ,
                color = primaryTextColor, style = MaterialTheme.typography.bodyMedium
            )

            Text(
                modifier = Modifier.padding(top = 4.dp),
                text =stringResource(id = R.string.only_songs_with_a_singers_voice)  ,
                color = primaryTextColor, style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(20.dp))

            // The title label and the text field appear only once the state is ReadyToUpload.
            if(state == UserUploadSongState.ReadyToUpload) {

                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text =stringResource(id = R.string.song_title),
                    color = primaryTextColor, style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Every border, cursor and icon color is fieldBorder, so the outline looks the
                // same whether it is focused, unfocused, disabled or in error.
                val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = primaryTextColor,
                    disabledTextColor = fieldBorder,
                    backgroundColor = fieldBackground,
                    cursorColor = fieldBorder,
                    errorCursorColor = fieldBorder,
                    focusedBorderColor = fieldBorder,
                    unfocusedBorderColor = fieldBorder,
                    disabledBorderColor = fieldBorder,
                    errorBorderColor = fieldBorder,
                    leadingIconColor = fieldBorder,
                    disabledLeadingIconColor = fieldBorder,
                    errorLeadingIconColor = fieldBorder,
                    trailingIconColor = fieldBorder,
                    disabledTrailingIconColor = fieldBorder
                )

                // The field shows viewModel.fileExtension and passes each edit to updateTitle. The
                // Upload button's enable check reads the same fileExtension value. The keyboard is
                // asked to capitalise every character typed.
                OutlinedTextField(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 10.dp, bottom = 10.dp),

                    value = viewModel.fileExtension.value,
                    onValueChange = { fileNameChange ->
                        viewModel.updateTitle(fileNameChange)
                    },
                    placeholder = giveSongTitleLambda,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                    singleLine = true,
                    maxLines = 1,
                    shape = RoundedCornerShape(size = 8.dp),
                    colors = textFieldColors

                    )
                Spacer(modifier = Modifier.height(20.dp))

            }

            // This button runs actions in every state, so tapping it again after a file is picked
            // opens the picker again.
            Button(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
                onClick = actions, shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonContainer,
                ),
                content = {

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(buttonContainer, shape = RectangleShape)
                            .padding(
                                vertical = 8.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        if (state == UserUploadSongState.ReadyToUpload) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_music_icon_user_uploaded_songs),
                                contentDescription = "Selected Song",

                                )
                        } else {

                            Image(
                                painter = painterResource(id = R.drawable.ic_icon_folder_open),
                                contentDescription = "Choose file",

                                )
                        }
                        Spacer(modifier = Modifier.width(8.dp))

                        if (state == UserUploadSongState.ReadyToUpload) {
                            // Titles are cut to their first 20 characters with no ellipsis, so a
                            // 26-character title shows only its first 20.
                            Text(
                                text = viewModel.title.value.take(20),
                                color = accentText, style = MaterialTheme.typography.bodyLarge
                            )
                        } else {
                            Text(
                                text = stringResource(id = R.string.choose_from_files),
                                color = secondaryTextColor, style = MaterialTheme.typography.titleSmall
                            )
                        }
                        // The weighted spacer takes the leftover width, pushing the delete icon to
                        // the row's end.
                        Spacer(modifier = Modifier.weight(1f))

                        if (state == UserUploadSongState.ReadyToUpload) {


                            // The icon calls resetState to clear the picked file. Its own
                            // clickable takes the tap, so the surrounding button's actions don't
                            // run.
                            Image(
                                painter = painterResource(id = R.drawable.ic_icon_user_selected_song_delete),
                                contentDescription = "Choose file",
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .clickable(onClick = { viewModel.resetState() })
                            )
                        }
                    }
                })

            Spacer(modifier = Modifier.height(20.dp))


            // In FileNotSelectable a fixed error line is added above the Upload button, and the
            // picker row stays usable.
            if(state == UserUploadSongState.FileNotSelectable ) {

                Text(
                    text =  "An error occurred",
                    color = errorTextColor, style = MaterialTheme.typography.bodySmall

                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            val primaryContainerColor = ButtonDefaults.buttonColors(
                containerColor = progressColor,
                contentColor = buttonContentColor
            )

            // The button is enabled only in ReadyToUpload and when fileExtension is longer than
            // three characters. A value of length 4 enables it; a value of length 3 keeps it off.
            Button(modifier = Modifier.padding(8.dp),
                enabled = state == UserUploadSongState.ReadyToUpload &&
                        viewModel.fileExtension.value.length > 3 ,
                content = uploadLambda,
                onClick = {
                    viewModel.uploadSong()
                }, shape = RoundedCornerShape(size = 8.dp),
                colors = primaryContainerColor
            )

            Spacer(modifier = Modifier.height(20.dp))

        }
    }

    /**
     * Shown once the state is UploadSuccessFul. This screen has no button, so the user leaves it
     * through the close icon.
     */
    @Composable
    fun UploadSuccessUI() {

        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Spacer(modifier = Modifier.height(20.dp))
            Row(

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_song_uploaded_successfully),
                    contentDescription = "Song uploaded successfully",

                    )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    text =  stringResource(id = R.string.song_added_successfully),
                    color = primaryTextColor, style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.width(20.dp))

            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_wait_uploaded_song_under_processing),
                    contentDescription = "Song uploaded successfully",

                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    text = stringResource(id = R.string.your_song_will_be_ready_to_sing_within_30_mins_the_song_can_be_found_under_saved_songs_in_my_library),
                    color = secondaryTextColor, style = MaterialTheme.typography.bodyMedium,
                    softWrap = true
                )
                Spacer(modifier = Modifier.width(20.dp))

            }

            Spacer(modifier = Modifier.height(48.dp))

        }
    }

    /**
     * Shown for UploadFail with the view model's error message. actions runs from the
     * add-another-song button, and the root screen wires it to resetState.
     */
    @Composable
    fun UploadFailedUI( errorMessage:String,actions: () -> Unit) {

        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Spacer(modifier = Modifier.height(20.dp))
            Row(

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_song_cannot_be_added),
                    contentDescription = "Upload failed."
                )
                Spacer(modifier = Modifier.width(20.dp))

                Text(
                    text =  stringResource(id = R.string.upload_failed),
                    color = primaryTextColor, style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.width(20.dp))

            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier.padding(top = 4.dp),
                text =  errorMessage,
                color = mutedText, style = MaterialTheme.typography.bodyMedium

            )

            Spacer(modifier = Modifier.height(24.dp))
            Button(

                onClick = actions,
                content = addAnotherSongLambda
            )

        }
    }

    /**
     * Shown while the upload runs, with a spinner and a tappable cancel text that runs cancel. The
     * close icon is hidden in this state.
     */
    @Composable
    fun UploadingUI(cancel: () -> Unit) {

        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Spacer(modifier = Modifier.height(20.dp))
            Row(

                verticalAlignment = Alignment.Top,

            ) {

                Text(
                    text =  stringResource(id = R.string.uploading_your_song),
                    color = secondaryTextColor, style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.weight(1f))

                CircularProgressIndicator(

                    modifier =
                    Modifier
                        .padding(top = 4.dp, bottom = 4.dp),
                    color = progressColor,


                    )

                Spacer(modifier = Modifier.width(20.dp))

            }


            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier.padding(top = 4.dp),
                text =  stringResource(id = R.string.please_donot_close_the_app_while_uploading),
                color = mutedText, style = MaterialTheme.typography.bodyMedium

            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text= stringResource(id = R.string.cancel_upload),
                modifier = Modifier
                    .clickable(onClick = cancel),
                color = progressColor,
                style = MaterialTheme.typography.labelLarge
            )



            Spacer(modifier = Modifier.height(24.dp))

        }
    }


    // A composable that binds the UI to the ViewModel's state
    @Composable
    fun UploadFileBottomSheetScreen(actions: () -> Unit) {

        // The root composable observes the upload state and picks one of the screens below. It
        // defaults to SelectFile until the LiveData has a value.
        val state by viewModel.uploadSongStateView.observeAsState(UserUploadSongState.SelectFile)

        Surface(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(20.dp))
                .wrapContentHeight(),

            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(screenBackgroundColor, shape = RectangleShape)
                    .padding(20.dp)
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start)

                {
                // Hiding the close icon during Uploading removes the sheet's own close control.
                // Dragging the sheet or tapping outside it is not changed here.
                if(state != UserUploadSongState.Uploading) {
                    CloseIcon()
                }

                Text(
                    text = stringResource(id = R.string.bring_your_own_song),
                    color = primaryTextColor, style = MaterialTheme.typography.headlineSmall
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Both SelectFile and ReadyToUpload use SelectFileUI. It switches its own contents
                // on the state, showing the title field, the selected-song row and the delete icon
                // only in ReadyToUpload. FileNotSelectable also uses it, which adds the error text.
                when (state) {
                    UserUploadSongState.SelectFile -> SelectFileUI(actions)
                    UserUploadSongState.FileNotSelectable -> SelectFileUI(actions)
                    UserUploadSongState.ReadyToUpload -> SelectFileUI(actions)
                    UserUploadSongState.Uploading -> UploadingUI(cancel = { })
                    UserUploadSongState.UploadSuccessFul -> UploadSuccessUI()
                    // errorMessage.value is read at composition time. The retry button goes back
                    // through resetState.
                    UserUploadSongState.UploadFail -> UploadFailedUI(viewModel.errorMessage.value, { viewModel.resetState() })
                }
            }
        }

    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Like any dialog style, this must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);

        // GetContent returns null when the user leaves the picker without choosing a file. For a
        // picked URI, the URI is stored first. Then the provider's display name, if there is one,
        // becomes the title, so a file listed as track.mp3 sets the title to track.mp3.
        pickAudioFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent(),
            ActivityResultCallback { uri: Uri? ->
                if (uri != null) {
                    // Handle picked audio file URI
                    viewModel.updateMusicFileUri(uri)

                    val fileName = getFileName(uri)
                    fileName?.let {
                        viewModel.updateTitle(it)
                    }

                    Timber.d("uploadBottomSheet audioFileUri $uri")
                } else {

                    Timber.d("uploadBottomSheet audioFileUri is null")
                    // File picking cancelled or failed
                }
            })
    }

    /**
     * Looks up a content URI's display name through the content resolver. It returns null when the
     * fragment has no context, the query gives no cursor, or the cursor has no rows. Otherwise it
     * returns the DISPLAY_NAME column of the first row, and use closes the cursor on every path.
     */
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        val cursor = context?.contentResolver?.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                result = it.getString(columnIndex)
            }
        }
        return result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {

        // resetState runs each time a view is built, before the observers below attach, so the
        // screen starts from whatever state that call sets rather than from one left by an earlier
        // sheet.
        viewModel.resetState()
        // Collection runs on the view's lifecycle scope and stops when the view is destroyed. The
        // events are only logged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { state ->
                Timber.d("observeClapsViewAction state :$state")

            }
        }


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and a
        // recreated view attaches a new one. Only UploadSuccessFul acts, by calling the host's
        // callback.
        viewModel.uploadSongStateView.observe(viewLifecycleOwner) { state ->
            when (state) {

                UserUploadSongState.Uploading -> {

                    Timber.d("uploadBottomSheet Uploading")
                }

                UserUploadSongState.UploadSuccessFul -> {
                    // The host refreshes its song list once the upload is through.
                    onUploadSuccess?.invoke()
                }

               UserUploadSongState.ReadyToUpload -> {

                   Timber.d("uploadBottomSheet SubmitReady")

                }

                UserUploadSongState.SelectFile -> {

                }

                UserUploadSongState.UploadFail ->{

                }

                else -> {

                    Timber.d("uploadBottomSheet showing initial screen")

                }
            }
        }



        // The composition is tied to the fragment's view lifecycle, and the file row opens the
        // picker through pickAudioFile.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme(false) {
                    UploadFileBottomSheetScreen(actions = { pickAudioFile() })
                }
            }
        }

    }

}
