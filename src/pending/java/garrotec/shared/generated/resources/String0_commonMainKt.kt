@file:JvmName("String0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Each getter has no backing field. Every read calls it again and returns the CommonMainString0
 * entry with the same number, so this file stores nothing. The file-level JvmName fixes the JVM
 * class that holds these getters, so Java callers keep using String0_commonMainKt even if the file
 * is renamed.
 */
public val stringResource28: StringResource
    get() = CommonMainString0.stringResource28.value

/**
 * Properties are not in numeric order. Numbers from 28 upward alternate with numbers from 80
 * upward, so find a name by searching rather than by its position in the file.
 */
public val stringResource80: StringResource
    get() = CommonMainString0.stringResource80.value

public val stringResource29: StringResource
    get() = CommonMainString0.stringResource29.value

public val stringResource81: StringResource
    get() = CommonMainString0.stringResource81.value

public val stringResource30: StringResource
    get() = CommonMainString0.stringResource30.value

public val stringResource82: StringResource
    get() = CommonMainString0.stringResource82.value

public val stringResource31: StringResource
    get() = CommonMainString0.stringResource31.value

public val stringResource83: StringResource
    get() = CommonMainString0.stringResource83.value

public val stringResource32: StringResource
    get() = CommonMainString0.stringResource32.value

public val stringResource84: StringResource
    get() = CommonMainString0.stringResource84.value

public val stringResource33: StringResource
    get() = CommonMainString0.stringResource33.value

public val stringResource85: StringResource
    get() = CommonMainString0.stringResource85.value

public val stringResource34: StringResource
    get() = CommonMainString0.stringResource34.value

public val stringResource86: StringResource
    get() = CommonMainString0.stringResource86.value

public val stringResource35: StringResource
    get() = CommonMainString0.stringResource35.value

public val stringResource87: StringResource
    get() = CommonMainString0.stringResource87.value

public val stringResource36: StringResource
    get() = CommonMainString0.stringResource36.value

public val stringResource88: StringResource
    get() = CommonMainString0.stringResource88.value

public val stringResource37: StringResource
    get() = CommonMainString0.stringResource37.value

public val stringResource89: StringResource
    get() = CommonMainString0.stringResource89.value

public val stringResource38: StringResource
    get() = CommonMainString0.stringResource38.value

public val stringResource90: StringResource
    get() = CommonMainString0.stringResource90.value

public val stringResource39: StringResource
    get() = CommonMainString0.stringResource39.value

public val stringResource91: StringResource
    get() = CommonMainString0.stringResource91.value

public val stringResource40: StringResource
    get() = CommonMainString0.stringResource40.value

public val stringResource92: StringResource
    get() = CommonMainString0.stringResource92.value

public val stringResource41: StringResource
    get() = CommonMainString0.stringResource41.value

public val stringResource93: StringResource
    get() = CommonMainString0.stringResource93.value

public val stringResource42: StringResource
    get() = CommonMainString0.stringResource42.value

public val stringResource94: StringResource
    get() = CommonMainString0.stringResource94.value

public val stringResource43: StringResource
    get() = CommonMainString0.stringResource43.value

public val stringResource95: StringResource
    get() = CommonMainString0.stringResource95.value

public val stringResource44: StringResource
    get() = CommonMainString0.stringResource44.value

public val stringResource96: StringResource
    get() = CommonMainString0.stringResource96.value

public val stringResource45: StringResource
    get() = CommonMainString0.stringResource45.value

public val stringResource97: StringResource
    get() = CommonMainString0.stringResource97.value

public val stringResource46: StringResource
    get() = CommonMainString0.stringResource46.value

public val stringResource98: StringResource
    get() = CommonMainString0.stringResource98.value

public val stringResource47: StringResource
    get() = CommonMainString0.stringResource47.value

public val stringResource99: StringResource
    get() = CommonMainString0.stringResource99.value

public val stringResource48: StringResource
    get() = CommonMainString0.stringResource48.value

public val stringResource100: StringResource
    get() = CommonMainString0.stringResource100.value

public val stringResource49: StringResource
    get() = CommonMainString0.stringResource49.value

public val stringResource101: StringResource
    get() = CommonMainString0.stringResource101.value

public val stringResource50: StringResource
    get() = CommonMainString0.stringResource50.value

public val stringResource102: StringResource
    get() = CommonMainString0.stringResource102.value

public val stringResource51: StringResource
    get() = CommonMainString0.stringResource51.value

public val stringResource103: StringResource
    get() = CommonMainString0.stringResource103.value

public val stringResource52: StringResource
    get() = CommonMainString0.stringResource52.value

public val stringResource104: StringResource
    get() = CommonMainString0.stringResource104.value

public val stringResource53: StringResource
    get() = CommonMainString0.stringResource53.value

public val stringResource105: StringResource
    get() = CommonMainString0.stringResource105.value

/**
 * The low numbers start here at 2 and then join the same alternation, giving groups such as 2, 54,
 * 106 and 3, 55, 107.
 */
public val stringResource2: StringResource
    get() = CommonMainString0.stringResource2.value

public val stringResource54: StringResource
    get() = CommonMainString0.stringResource54.value

public val stringResource106: StringResource
    get() = CommonMainString0.stringResource106.value

public val stringResource3: StringResource
    get() = CommonMainString0.stringResource3.value

public val stringResource55: StringResource
    get() = CommonMainString0.stringResource55.value

public val stringResource107: StringResource
    get() = CommonMainString0.stringResource107.value

public val stringResource4: StringResource
    get() = CommonMainString0.stringResource4.value

public val stringResource56: StringResource
    get() = CommonMainString0.stringResource56.value

public val stringResource108: StringResource
    get() = CommonMainString0.stringResource108.value

public val stringResource5: StringResource
    get() = CommonMainString0.stringResource5.value

public val stringResource57: StringResource
    get() = CommonMainString0.stringResource57.value

public val stringResource109: StringResource
    get() = CommonMainString0.stringResource109.value

public val stringResource6: StringResource
    get() = CommonMainString0.stringResource6.value

public val stringResource58: StringResource
    get() = CommonMainString0.stringResource58.value

public val stringResource110: StringResource
    get() = CommonMainString0.stringResource110.value

public val stringResource7: StringResource
    get() = CommonMainString0.stringResource7.value

public val stringResource59: StringResource
    get() = CommonMainString0.stringResource59.value

public val stringResource111: StringResource
    get() = CommonMainString0.stringResource111.value

public val stringResource8: StringResource
    get() = CommonMainString0.stringResource8.value

public val stringResource60: StringResource
    get() = CommonMainString0.stringResource60.value

public val stringResource112: StringResource
    get() = CommonMainString0.stringResource112.value

public val stringResource9: StringResource
    get() = CommonMainString0.stringResource9.value

public val stringResource61: StringResource
    get() = CommonMainString0.stringResource61.value

public val stringResource113: StringResource
    get() = CommonMainString0.stringResource113.value

public val stringResource10: StringResource
    get() = CommonMainString0.stringResource10.value

public val stringResource62: StringResource
    get() = CommonMainString0.stringResource62.value

public val stringResource114: StringResource
    get() = CommonMainString0.stringResource114.value

public val stringResource11: StringResource
    get() = CommonMainString0.stringResource11.value

public val stringResource63: StringResource
    get() = CommonMainString0.stringResource63.value

public val stringResource115: StringResource
    get() = CommonMainString0.stringResource115.value

public val stringResource12: StringResource
    get() = CommonMainString0.stringResource12.value

public val stringResource64: StringResource
    get() = CommonMainString0.stringResource64.value

public val stringResource116: StringResource
    get() = CommonMainString0.stringResource116.value

public val stringResource13: StringResource
    get() = CommonMainString0.stringResource13.value

public val stringResource65: StringResource
    get() = CommonMainString0.stringResource65.value

public val stringResource117: StringResource
    get() = CommonMainString0.stringResource117.value

public val stringResource14: StringResource
    get() = CommonMainString0.stringResource14.value

public val stringResource66: StringResource
    get() = CommonMainString0.stringResource66.value

public val stringResource118: StringResource
    get() = CommonMainString0.stringResource118.value

public val stringResource15: StringResource
    get() = CommonMainString0.stringResource15.value

public val stringResource67: StringResource
    get() = CommonMainString0.stringResource67.value

public val stringResource119: StringResource
    get() = CommonMainString0.stringResource119.value

public val stringResource16: StringResource
    get() = CommonMainString0.stringResource16.value

public val stringResource68: StringResource
    get() = CommonMainString0.stringResource68.value

public val stringResource120: StringResource
    get() = CommonMainString0.stringResource120.value

public val stringResource17: StringResource
    get() = CommonMainString0.stringResource17.value

public val stringResource69: StringResource
    get() = CommonMainString0.stringResource69.value

public val stringResource121: StringResource
    get() = CommonMainString0.stringResource121.value

public val stringResource18: StringResource
    get() = CommonMainString0.stringResource18.value

public val stringResource70: StringResource
    get() = CommonMainString0.stringResource70.value

/**
 * stringResource1 sits here, between 70 and 19, out of sequence. Every number from 1 to 121
 * appears exactly once in this file, so a new property needs a number outside that range.
 */
public val stringResource1: StringResource
    get() = CommonMainString0.stringResource1.value

public val stringResource19: StringResource
    get() = CommonMainString0.stringResource19.value

public val stringResource71: StringResource
    get() = CommonMainString0.stringResource71.value

public val stringResource20: StringResource
    get() = CommonMainString0.stringResource20.value

public val stringResource72: StringResource
    get() = CommonMainString0.stringResource72.value

public val stringResource21: StringResource
    get() = CommonMainString0.stringResource21.value

public val stringResource73: StringResource
    get() = CommonMainString0.stringResource73.value

public val stringResource22: StringResource
    get() = CommonMainString0.stringResource22.value

public val stringResource74: StringResource
    get() = CommonMainString0.stringResource74.value

public val stringResource23: StringResource
    get() = CommonMainString0.stringResource23.value

public val stringResource75: StringResource
    get() = CommonMainString0.stringResource75.value

public val stringResource24: StringResource
    get() = CommonMainString0.stringResource24.value

public val stringResource76: StringResource
    get() = CommonMainString0.stringResource76.value

public val stringResource25: StringResource
    get() = CommonMainString0.stringResource25.value

public val stringResource77: StringResource
    get() = CommonMainString0.stringResource77.value

public val stringResource26: StringResource
    get() = CommonMainString0.stringResource26.value

public val stringResource78: StringResource
    get() = CommonMainString0.stringResource78.value

public val stringResource27: StringResource
    get() = CommonMainString0.stringResource27.value

/**
 * A new property must name a CommonMainString0 entry that exists, because each getter refers to
 * its entry by the same name.
 */
public val stringResource79: StringResource
    get() = CommonMainString0.stringResource79.value
