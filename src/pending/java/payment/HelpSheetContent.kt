package payment

import androidx.compose.runtime.Composer
import app.common.functions.BottomSheetDismissAction
import com.sydalin.garrotec.shared.ui.HelpAndSupportBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import kotlin.jvm.functions.Function2
import startup.ActionLambdaD4

/**
 * Help sheet body; the receiver and change flags are not read.
 */
class HelpSheetContent(
    private val helpCallback: ActionLambdaD4,
    private val sheetHandler: BottomSheetHandlerImpl
) : Function2<@ParameterName("$this$Column") Composer?, @ParameterName("$changed") Int, Unit> {
    override fun invoke(
        `$this$Column`: Composer?,
        `$changed`: Int,
    ) {
        // Share goes to the supplied callback, while cancel only dismisses the shared sheet.
        HelpAndSupportBottomSheet(
            shareCallBack = helpCallback,
            cancelCallback = BottomSheetDismissAction(sheetHandler)
        )
    }
}
