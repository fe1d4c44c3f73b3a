/*
 * Turns the results of quiz loading and answer checking into changes on a quiz screen fragment,
 * with the integer `kind` choosing which handler runs for each incoming value. Kind 0 takes a
 * loaded quiz state: on success it prepares audio players, inflates question and choice layouts by
 * media type, sets the instruction text and wires every click listener; on failure it starts an
 * internet check or shows a retry error. Kind 1 takes a choice result: it locks the choices,
 * colours the chosen one, runs the zoom animation and reveals the result text. Kinds 2 and 3 show
 * a message string, and the remaining kinds reset the audio options. All handlers share state
 * through the fragment's bindings, `quiz`, `viewModel` and `isHintShown`, so kind 1 can only find
 * the choice views that kind 0 inflated.
 */
package quizscreen

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import app.tasks.CallbackDispatcher
import com.amazonaws.AmazonClientException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.LayoutQuizChoiceAudioBinding
import com.sydalin.garrotec.databinding.LayoutQuizChoiceImageBinding
import com.sydalin.garrotec.databinding.LayoutQuizChoiceTextBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionAudioBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionImageBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionTextBinding
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper
import com.sydalin.garrotec.legacy.quizzes.QuizChoiceCorrectness
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragment
import com.sydalin.garrotec.legacy.quizzes.quizscreen.CorrectChoiceAnimationListener
import com.sydalin.garrotec.legacy.quizzes.quizscreen.IncorrectChoiceAnimationListener
import com.sydalin.garrotec.legacy.quizzes.quizscreen.CorrectTranslationListener
import com.sydalin.garrotec.legacy.quizzes.quizscreen.IncorrectTranslationListener
import com.sydalin.garrotec.legacy.quizzes.quizscreen.ChoiceLengthComparator
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 * `kind` is fixed at construction, so each instance handles exactly one kind. Kinds 0 to 3 cast
 * the value to the type they expect: a null value returns with no effect, while a value of another
 * type throws ClassCastException.
 */
class QuizScreenCallback(val fragment: QuizScreenFragment, val kind: Int) : Function1<Any?, Unit> {

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // A null state ends the callback here, leaving the progress bar as it was.
        val value = value as QuizStateWrapper? ?: return
        val fragment = fragment
        if (value.exception == null) {
          fragment.binding.progressBar.visibility = View.INVISIBLE
          // A state without an exception is taken to carry a quiz; a null quiz throws
          // NullPointerException here.
          val quiz = value.quiz!!
          with(fragment.viewModel) {
            this.quiz = quiz

            // Each non-null audio choice gets its own player, stored in the view model.
            // `pendingChoice` is overwritten in turn, so it ends as the highest present index; for
            // example, with choices 1, 2 and 3 set and choice 4 null, it ends at 3.
            if (Quiz.MEDIA_TYPE_AUDIO == quiz.choiceType) {
              if (quiz.choice1 != null) {
                val player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
                optionPlayerA = player
                pendingChoice = 1
                // `this.quiz` is the view model's quiz assigned just above, so the `!!` cannot
                // fail; the choice itself was null-checked one line earlier.
                prepareAudioUrlWithUrl(player, this.quiz!!.choice1!!)
              }
              if (quiz.choice2 != null) {
                val player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
                optionPlayerB = player
                pendingChoice = 2
                prepareAudioUrlWithUrl(player, this.quiz!!.choice2!!)
              }
              if (quiz.choice3 != null) {
                val player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
                optionPlayerC = player
                pendingChoice = 3
                prepareAudioUrlWithUrl(player, this.quiz!!.choice3!!)
              }
              if (quiz.choice4 != null) {
                val player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
                optionPlayerD = player
                pendingChoice = 4
                prepareAudioUrlWithUrl(player, this.quiz!!.choice4!!)
              }
            }

            // An audio question is played from `questionMedias`, which must be non-null here or
            // `!!` throws.
            if (quiz.questionType == Quiz.MEDIA_TYPE_AUDIO) {
              val player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
              questionPlayer = player
              prepareAudioUrlWithUrl(player, this.quiz!!.questionMedias!!)
            }
          }

          // The fragment's copy is set before the layouts are built, because every later
          // `fragment.quiz?.` read depends on it.
          fragment.quiz = quiz
          // Only an image question fills this early. The choice branches below set their own text
          // only while it is still empty, so the image question's instruction wins over theirs.
          var instruction = ""

          // An unknown question type returns here, after the progress bar is hidden and any
          // players are built, but before any choice views, buttons or listeners exist.
          when (quiz.questionType) {
            Quiz.getMediaTypeText() -> {
              // The layout is inflated with attachToParent set to false, so it joins the container
              // only through the explicit addView that follows.
              fragment.questionTextBinding = LayoutQuizQuestionTextBinding.inflate(fragment.mInflater, fragment.binding.questionContainer, false)
              fragment.binding.questionContainer.addView(fragment.questionTextBinding!!.root)

              fragment.questionTextBinding!!.tvQuestionText.text = fragment.quiz?.question
            }
            Quiz.MEDIA_TYPE_AUDIO -> {
              fragment.questionAudioBinding = LayoutQuizQuestionAudioBinding.inflate(fragment.mInflater, fragment.binding.questionContainer, false)
              fragment.binding.questionContainer.addView(fragment.questionAudioBinding!!.root)

              fragment.questionAudioBinding!!.tvQuestionText.text = fragment.quiz?.question
            }
            Quiz.getMediaTypeImage() -> {
              instruction = fragment.getString(R.string.quiz_instruction_img)

              fragment.questionImageBinding = LayoutQuizQuestionImageBinding.inflate(fragment.mInflater, fragment.binding.questionContainer, false)
              fragment.binding.questionContainer.addView(fragment.questionImageBinding!!.root)

              fragment.questionImageBinding!!.tvQuestionText.text = fragment.quiz?.question

              // Picasso loads the media URL asynchronously into the image view; the handler
              // carries on without waiting for the image.
              Picasso
                  .get()
                  .load(fragment.quiz?.questionMedias)
                  .into(fragment.questionImageBinding!!.ivQuestionImage)

              fragment.quiz?.let {
                // The listener hears about the question media only when it is non-null.
                it.questionMedias?.let { fragment.listener?.onQuizSelected(it) }
              }

              fragment.questionImageBinding?.let {
                // Tapping the question image goes to the shared click listener under kind 12.
                it.ivQuestionImage.setOnClickListener(QuizScreenClickListener(fragment, 12))
              }
            }
            else -> return
          }

          if (Quiz.getMediaTypeText() == quiz.choiceType) {
            Timber.d("The choice types are text");

            if (instruction.isEmpty()) {
              instruction = fragment.getString(R.string.quiz_instruction_text_opts)
            }

            // Text choices use one inflated layout with four fixed rows, which are filled or
            // hidden below.
            fragment.choiceTextBinding = LayoutQuizChoiceTextBinding.inflate(fragment.mInflater, fragment.binding.choicesContainer, false)
            fragment.binding.choicesContainer.addView(fragment.choiceTextBinding!!.root)

            val choiceBinding = fragment.choiceTextBinding!!

            // The row heights are adjusted only when the activity's orientation string equals
            // "land"; any other value keeps the heights from the layout.
            val isOrientationLand = QuizActivty.orientation.equals("land")

            if (isOrientationLand) {
              // The non-null choices are collected so that the longest one can decide the row
              // height. At least one choice must be non-null, because `last()` on an empty list
              // throws NoSuchElementException.
              val choices = mutableListOf<String>().apply {
                fragment.quiz?.choice1?.let { add(it.toString()) }
                fragment.quiz?.choice2?.let { add(it.toString()) }
                fragment.quiz?.choice3?.let { add(it.toString()) }
                fragment.quiz?.choice4?.let { add(it.toString()) }
                if (size > 1) sortWith(ChoiceLengthComparator())
              }

              // The sort puts the longest choice last.
              val longestChoice = choices.last()

              val choice1Params: ViewGroup.LayoutParams? = choiceBinding.textChoice1Layout.layoutParams
              val choice2Params: ViewGroup.LayoutParams? = choiceBinding.textChoice2Layout.layoutParams
              val choice3Params: ViewGroup.LayoutParams? = choiceBinding.textChoice3Layout.layoutParams
              val choice4Params: ViewGroup.LayoutParams? = choiceBinding.textChoice4Layout.layoutParams

              // Both heights are converted from dp to pixels. A null context makes them null, and
              // the `?: 0` below then sets each row's height to 0.
              val availableHeight = fragment.context?.let { ViewUtils.dipToPixels(80, it) }
              val availableHeightTwo = fragment.context?.let { ViewUtils.dipToPixels(52, it) }

              // Long choices get taller option rows in landscape
              if (longestChoice.length > 55) {
                // A single long choice makes all four rows tall. For example, if the longest
                // choice has 60 characters, every row gets 80 dp; at exactly 55 characters the
                // rows get 52 dp.
                choice1Params?.height = availableHeight ?: 0
                choice2Params?.height = availableHeight ?: 0
                choice3Params?.height = availableHeight ?: 0
                choice4Params?.height = availableHeight ?: 0
              } else{
                choice1Params?.height = availableHeightTwo ?: 0
                choice2Params?.height = availableHeightTwo ?: 0
                choice3Params?.height = availableHeightTwo ?: 0
                choice4Params?.height = availableHeightTwo ?: 0
              }
            }

            // A missing choice hides its row as INVISIBLE rather than GONE, so the row keeps its
            // space and the other rows do not move.
            fragment.quiz?.choice1?.let { choiceBinding.tvChoice1.text = it } ?: run { choiceBinding.textChoice1Layout.setVisibility(View.INVISIBLE) }
            fragment.quiz?.choice2?.let { choiceBinding.tvChoice2.text = it } ?: run { choiceBinding.textChoice2Layout.setVisibility(View.INVISIBLE) }
            fragment.quiz?.choice3?.let { choiceBinding.tvChoice3.text = it } ?: run { choiceBinding.textChoice3Layout.setVisibility(View.INVISIBLE) }
            fragment.quiz?.choice4?.let { choiceBinding.tvChoice4.text = it } ?: run { choiceBinding.textChoice4Layout.setVisibility(View.INVISIBLE) }
          } else if (Quiz.MEDIA_TYPE_AUDIO == quiz.choiceType) {
            Timber.d("The choice types are audio");
            if (instruction.isEmpty()) {
              instruction = fragment.getString(R.string.quiz_instruction_audio_opts)
            }

            // Audio choices have no text to fill in; only the rows of missing choices need
            // changing.
            fragment.choiceAudioBinding = LayoutQuizChoiceAudioBinding.inflate(fragment.mInflater, fragment.binding.choicesContainer, false)
            fragment.binding.choicesContainer.addView(fragment.choiceAudioBinding!!.root)

            val audioChoiceBinding = fragment.choiceAudioBinding!!

            // For a missing audio choice, the row keeps its space (INVISIBLE) while its play icon
            // is removed from the layout (GONE).
            if (fragment.quiz?.choice1 == null) {
              audioChoiceBinding.textChoice1Layout.visibility = View.INVISIBLE
              audioChoiceBinding.ivPlayChoice1.visibility = View.GONE
            }
            if (fragment.quiz?.choice2 == null) {
              audioChoiceBinding.textChoice2Layout.visibility = View.INVISIBLE
              audioChoiceBinding.ivPlayChoice2.visibility = View.GONE
            }

            if (fragment.quiz?.choice3 == null) {
              audioChoiceBinding.textChoice3Layout.visibility = View.INVISIBLE
              audioChoiceBinding.ivPlayChoice3.visibility = View.GONE
            }

            if (fragment.quiz?.choice4 == null) {
              audioChoiceBinding.textChoice4Layout.visibility = View.INVISIBLE
              audioChoiceBinding.ivPlayChoice4.visibility = View.GONE
            }

          } else if (Quiz.getMediaTypeImage() == quiz.choiceType) {
            Timber.d("The choice types are image");
            if (instruction.isEmpty()) {
              instruction = fragment.getString(R.string.quiz_instruction_img_opts)
            }

            // Image choices are loaded asynchronously by Picasso, one view per non-null choice.
            fragment.choiceImageBinding = LayoutQuizChoiceImageBinding.inflate(fragment.mInflater, fragment.binding.choicesContainer, false)
            fragment.binding.choicesContainer.addView(fragment.choiceImageBinding!!.root)

            val imageChoiceBinding = fragment.choiceImageBinding!!

            // Unlike text rows, a missing image choice is set to GONE, so it gives up its space.
            fragment.quiz?.choice1?.let {
              Picasso
                  .get()
                  .load(fragment.quiz?.choice1)
                  .into(imageChoiceBinding.ivChoice1)
            } ?: run { imageChoiceBinding.ivChoice1.visibility = View.GONE }

            fragment.quiz?.choice2?.let {
              Picasso
                  .get()
                  .load(fragment.quiz?.choice2)
                  .into(imageChoiceBinding.ivChoice2)
            } ?: run { imageChoiceBinding.ivChoice2.visibility = View.GONE }

            fragment.quiz?.choice3?.let {
              Picasso
                  .get()
                  .load(fragment.quiz?.choice3)
                  .into(imageChoiceBinding.ivChoice3)
            } ?: run { imageChoiceBinding.ivChoice3.visibility = View.GONE }

            fragment.quiz?.choice4?.let {
              Picasso
                  .get()
                  .load(fragment.quiz?.choice4)
                  .into(imageChoiceBinding.ivChoice4)
            } ?: run { imageChoiceBinding.ivChoice4.visibility = View.GONE }
          } else {
            // An unknown choice type returns before the buttons are switched and the listeners
            // wired, leaving the question views already added in place.
            return
          }

          // Before an answer, only the action button shows; kind 1 later swaps it for the continue
          // button.
          fragment.binding.actionButton.visibility = View.VISIBLE
          fragment.binding.continueButton.visibility = View.GONE

          val activity = fragment.activity
          // This test uses the resource configuration, not the orientation string checked above.
          // The instruction text is shown only in landscape and hidden otherwise.
          if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment.binding.instructionText?.text = instruction
          } else {
            fragment.binding.instructionText?.visibility = View.GONE
          }

          // Each view passes its own code to the shared listener: text rows use 13, 3, 4 and 5,
          // image views 6 to 9, audio rows 10, 11, 14 and 15, the action button 0, the continue
          // button 1 and the question play button 2. Safe calls skip bindings that are null.
          fragment.choiceTextBinding?.textChoice1Layout?.setOnClickListener(QuizScreenClickListener(fragment, 13))
          fragment.choiceTextBinding?.textChoice2Layout?.setOnClickListener(QuizScreenClickListener(fragment, 3))
          fragment.choiceTextBinding?.textChoice3Layout?.setOnClickListener(QuizScreenClickListener(fragment, 4))
          fragment.choiceTextBinding?.textChoice4Layout?.setOnClickListener(QuizScreenClickListener(fragment, 5))
          fragment.choiceImageBinding?.ivChoice1?.setOnClickListener(QuizScreenClickListener(fragment, 6))
          fragment.choiceImageBinding?.ivChoice2?.setOnClickListener(QuizScreenClickListener(fragment, 7))
          fragment.choiceImageBinding?.ivChoice3?.setOnClickListener(QuizScreenClickListener(fragment, 8))
          fragment.choiceImageBinding?.ivChoice4?.setOnClickListener(QuizScreenClickListener(fragment, 9))
          fragment.choiceAudioBinding?.textChoice1Layout?.setOnClickListener(QuizScreenClickListener(fragment, 10))
          fragment.choiceAudioBinding?.textChoice2Layout?.setOnClickListener(QuizScreenClickListener(fragment, 11))
          fragment.choiceAudioBinding?.textChoice3Layout?.setOnClickListener(QuizScreenClickListener(fragment, 14))
          fragment.choiceAudioBinding?.textChoice4Layout?.setOnClickListener(QuizScreenClickListener(fragment, 15))
          fragment.binding.actionButton.setOnClickListener(QuizScreenClickListener(fragment, 0))
          fragment.binding.continueButton.setOnClickListener(QuizScreenClickListener(fragment, 1))
          fragment.questionAudioBinding?.btPlayQuestion?.setOnClickListener(QuizScreenClickListener(fragment, 2))
        } else {
          val exc = value.exception
          // A network client exception triggers an internet status check, whose result goes to a
          // dispatcher of kind 3 built with the exception and the fragment. Any other exception is
          // logged and shown as a retry error with its localized message.
          if (exc is AmazonClientException) {
            InternetStatusTask(GarrotecApplication.instance).apply {
              statusListener = CallbackDispatcher(3, exc, fragment)::invoke
            }.checkInternetStatus();
          } else {
            Timber.d(exc, "Exception in loading quiz")
            fragment.showRetryError(exc!!.localizedMessage)
          }
        }
      }
      1 -> {
        // Kind 1 applies the checked answer; a null result returns before any listener is cleared.
        val correctness = value as QuizChoiceCorrectness? ?: return
        val f = fragment
        // The warning popup is closed first, so it is not left over the result.
        f.warningPopup?.dismiss()
        val choiceTextBinding = f.choiceTextBinding
        // All choice listeners across the three layouts are cleared, so no further choice taps
        // reach the click handlers once the answer is judged.
        choiceTextBinding?.textChoice1Layout?.setOnClickListener(null)
        choiceTextBinding?.textChoice2Layout?.setOnClickListener(null)
        choiceTextBinding?.textChoice3Layout?.setOnClickListener(null)
        choiceTextBinding?.textChoice4Layout?.setOnClickListener(null)
        val choiceAudioBinding = f.choiceAudioBinding
        choiceAudioBinding?.textChoice1Layout?.setOnClickListener(null)
        choiceAudioBinding?.textChoice2Layout?.setOnClickListener(null)
        choiceAudioBinding?.textChoice3Layout?.setOnClickListener(null)
        choiceAudioBinding?.textChoice4Layout?.setOnClickListener(null)
        val choiceImageBinding = f.choiceImageBinding
        choiceImageBinding?.ivChoice1?.setOnClickListener(null)
        choiceImageBinding?.ivChoice2?.setOnClickListener(null)
        choiceImageBinding?.ivChoice3?.setOnClickListener(null)
        choiceImageBinding?.ivChoice4?.setOnClickListener(null)
        // This flag holds whether the chosen answer was correct. It then selects every colour,
        // background, animation listener and result text below, and is also passed to
        // `onLoadingChanged`.
        f.isHintShown = correctness.isCorrect
        f.listener?.onLoadingChanged(f.isHintShown)
        // The action button and instruction are hidden and the continue button is shown, reversing
        // the setup done by kind 0.
        f.binding.actionButton.visibility = View.GONE
        f.binding.instructionText?.visibility = View.GONE
        f.binding.continueButton.visibility = View.VISIBLE
        // Every non-image choice type, audio included, takes the row-layout branch to highlight
        // the chosen row.
        if (f.quiz?.choiceType == Quiz.getMediaTypeImage()) {
          // Image choices are highlighted on their frame layouts. If `chosenChoice` matches none
          // of the four keys, nothing is highlighted.
          val imageBinding = f.choiceImageBinding
          if (correctness.chosenChoice == Quiz.getChoice1Key()) {
            imageBinding?.flImageChoice1?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_image_correct_bkg else R.drawable.quiz_image_incorrect_bkg
            )
          } else if (correctness.chosenChoice == Quiz.getChoice2Key()) {
            imageBinding?.flImageChoice2?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_image_correct_bkg else R.drawable.quiz_image_incorrect_bkg
            )
          } else if (correctness.chosenChoice == Quiz.getChoice3Key()) {
            imageBinding?.flImageChoice3?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_image_correct_bkg else R.drawable.quiz_image_incorrect_bkg
            )
          } else if (correctness.chosenChoice == Quiz.getChoice4Key()) {
            imageBinding?.flImageChoice4?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_image_correct_bkg else R.drawable.quiz_image_incorrect_bkg
            )
          }
        } else {
          // The text row is used when the text binding exists; otherwise the elvis falls back to
          // the audio binding's row with the same index.
          val textBinding = f.choiceTextBinding
          if (correctness.chosenChoice == Quiz.getChoice1Key()) {
            (textBinding?.textChoice1Layout ?: f.choiceAudioBinding?.textChoice1Layout)?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_correct_background else R.drawable.quiz_incorrect_background
            )
          } else if (correctness.chosenChoice == Quiz.getChoice2Key()) {
            (textBinding?.textChoice2Layout ?: f.choiceAudioBinding?.textChoice2Layout)?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_correct_background else R.drawable.quiz_incorrect_background
            )
          } else if (correctness.chosenChoice == Quiz.getChoice3Key()) {
            (textBinding?.textChoice3Layout ?: f.choiceAudioBinding?.textChoice3Layout)?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_correct_background else R.drawable.quiz_incorrect_background
            )
          } else if (correctness.chosenChoice == Quiz.getChoice4Key()) {
            (textBinding?.textChoice4Layout ?: f.choiceAudioBinding?.textChoice4Layout)?.setBackgroundResource(
                if (f.isHintShown) R.drawable.quiz_correct_background else R.drawable.quiz_incorrect_background
            )
          }
        }
        // Old listeners are removed before one is added, so repeated runs do not pile up listeners
        // on the shared animator set. A null set skips the animation entirely.
        f.zoomAnimatorSet?.apply {
          removeAllListeners()
          if (f.isHintShown) {
            addListener(CorrectChoiceAnimationListener())
            start()
          } else {
            addListener(IncorrectChoiceAnimationListener())
            start()
          }
        }
        val activity = f.activity
        // Landscape shows only the result text. A correct answer shows the quiz trivia or a
        // fallback string; a wrong answer shows the hint or a different fallback, and the text
        // then slides in from an animation resource.
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          var hint: String?
          if (f.isHintShown) {
            f.binding.resultText.setTextColor(f.resources.getColor(R.color.green))
            hint = f.quiz?.trivia ?: f.getString(R.string.quiz_correct_ans)
            f.binding.resultText.setText(hint)
            f.binding.continueButton.setBackgroundResource(R.drawable.button_bkg_correct_answer)
          } else {
            f.binding.resultText.setTextColor(f.resources.getColor(R.color.deep_error_red))
            hint = f.quiz?.hint ?: f.getString(R.string.quiz_in_correct_ans)
            f.binding.resultText.setText(hint)
            f.binding.continueButton.setBackgroundResource(R.drawable.button_bkg_incorrect_answer)
          }
          f.binding.resultText.visibility = View.VISIBLE
          val hide: Animation = AnimationUtils.loadAnimation(f.context, R.anim.text_up_fast)
          f.binding.resultText.startAnimation(hide)
        } else if (f.isHintShown) {
          f.binding.resultText.setTextColor(f.resources.getColor(R.color.green))
          f.binding.resultTitle.setTextColor(f.resources.getColor(R.color.green))
          // The text is set here and then set again by the null check below, which hides the view
          // when there is no trivia.
          f.binding.resultText.text = f.quiz?.trivia ?: ""
          f.binding.resultText.visibility = View.VISIBLE
          if (f.quiz?.trivia != null) {
            f.binding.resultText.text = f.quiz?.trivia;
            f.binding.resultText.visibility = View.VISIBLE
          } else {
            f.binding.resultText.visibility = View.GONE
          }
          // The title is the string resource when trivia exists and the literal "Excellent!"
          // otherwise.
          f.binding.resultTitle.text = if (f.quiz?.trivia != null) f.getString(R.string.did_you_know) else "Excellent!"
          // The result layout slides up from a 200 px offset to its place in 150 ms. The listener
          // is attached straight after the animation starts, still before the first frame is
          // drawn.
          val hide = TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f)
          hide.duration = 150
          f.binding.resultLayout.startAnimation(hide)
          hide.setAnimationListener(CorrectTranslationListener(f))
          f.binding.continueButton.setBackgroundResource(R.drawable.button_bkg_correct_answer)
        } else {
          f.binding.resultText.setTextColor(f.resources.getColor(R.color.deep_error_red))
          f.binding.resultTitle.setTextColor(f.resources.getColor(R.color.deep_error_red))
          // A wrong answer shows the hint when present and hides the text otherwise, mirroring the
          // trivia handling for a correct answer.
          if (f.quiz?.hint != null) {
            f.binding.resultText.text = f.quiz?.hint;
            f.binding.resultText.visibility = View.VISIBLE
          } else {
            f.binding.resultText.visibility = View.GONE
          }
          // The title is the hint resource when a hint exists and the literal "Wrong answer!"
          // otherwise.
          f.binding.resultTitle.text = if (f.quiz?.hint != null) f.getString(R.string.hint) else "Wrong answer!"
          val hide = TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f)
          hide.duration = 150
          f.binding.resultLayout.startAnimation(hide)
          hide.setAnimationListener(IncorrectTranslationListener(f))
          f.binding.continueButton.setBackgroundResource(R.drawable.button_bkg_incorrect_answer)
        }
      }
      2 -> {
        // Kind 2 hides the progress bar even when the fragment has no activity; the snackbar is
        // shown only when an activity exists.
        val showSnack = value as String? ?: return
        val t = fragment
        t.binding.progressBar.visibility = View.INVISIBLE
        if (t.getActivity() != null) {
          // The message is shown on the activity's content view, with 0 passed as the third
          // argument.
          ViewUtils.showSnackbar(
              t.requireActivity().findViewById<View>(android.R.id.content),
              showSnack,
              0
          )
        }
      }
      3 -> {
        // Kind 3 passes the message string straight to the fragment's retry error.
        val message = value as String? ?: return
        fragment.showRetryError(message)
      }
      4 -> {
        // Kind 4 resets the audio options with true and leaves the selected choice as it was.
        fragment.resetAudioOptions(true)
      }
      else -> {
        // Every kind above 4 comes here: it resets the audio options with false and also clears
        // the selected choice.
        fragment.resetAudioOptions(false)
        fragment.selectedChoice = null
      }
    }
  }
}
