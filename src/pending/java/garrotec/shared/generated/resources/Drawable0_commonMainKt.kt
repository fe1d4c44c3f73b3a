@file:JvmName("Drawable0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource

public fun drawableResource1(): DrawableResource =
  CommonMainDrawable0.drawableResource1.value

/**
 * Each drawableResourceN() reads the member of CommonMainDrawable0 with the same N, pairing the
 * numbers 1 through 115 one to one. For example, drawableResource2() reads drawableResource2. A
 * function reading a different number hands out another drawable under this name, and nothing here
 * detects it.
 */
public fun drawableResource2(): DrawableResource =
  CommonMainDrawable0.drawableResource2.value

/**
 * These are functions, not properties, so the member is read again on every call. No result is
 * kept in this file, and any reuse across calls depends only on what .value returns.
 */
public fun drawableResource3(): DrawableResource =
  CommonMainDrawable0.drawableResource3.value

/**
 * The names carry only a number, so callers depend on that number alone. Renumbering the functions
 * or the members changes which drawable every existing call site receives, with no compile error
 * to show it.
 */
public fun drawableResource4(): DrawableResource =
  CommonMainDrawable0.drawableResource4.value

public fun drawableResource5(): DrawableResource =
  CommonMainDrawable0.drawableResource5.value

public fun drawableResource6(): DrawableResource =
  CommonMainDrawable0.drawableResource6.value

public fun drawableResource7(): DrawableResource =
  CommonMainDrawable0.drawableResource7.value

public fun drawableResource8(): DrawableResource =
  CommonMainDrawable0.drawableResource8.value

public fun drawableResource9(): DrawableResource =
  CommonMainDrawable0.drawableResource9.value

public fun drawableResource10(): DrawableResource =
  CommonMainDrawable0.drawableResource10.value

public fun drawableResource11(): DrawableResource =
  CommonMainDrawable0.drawableResource11.value

public fun drawableResource12(): DrawableResource =
  CommonMainDrawable0.drawableResource12.value

public fun drawableResource13(): DrawableResource =
  CommonMainDrawable0.drawableResource13.value

public fun drawableResource14(): DrawableResource =
  CommonMainDrawable0.drawableResource14.value

public fun drawableResource15(): DrawableResource =
  CommonMainDrawable0.drawableResource15.value

public fun drawableResource16(): DrawableResource =
  CommonMainDrawable0.drawableResource16.value

public fun drawableResource17(): DrawableResource =
  CommonMainDrawable0.drawableResource17.value

public fun drawableResource18(): DrawableResource =
  CommonMainDrawable0.drawableResource18.value

public fun drawableResource19(): DrawableResource =
  CommonMainDrawable0.drawableResource19.value

public fun drawableResource20(): DrawableResource =
  CommonMainDrawable0.drawableResource20.value

public fun drawableResource21(): DrawableResource =
  CommonMainDrawable0.drawableResource21.value

public fun drawableResource22(): DrawableResource =
  CommonMainDrawable0.drawableResource22.value

public fun drawableResource23(): DrawableResource =
  CommonMainDrawable0.drawableResource23.value

public fun drawableResource24(): DrawableResource =
  CommonMainDrawable0.drawableResource24.value

public fun drawableResource25(): DrawableResource =
  CommonMainDrawable0.drawableResource25.value

public fun drawableResource26(): DrawableResource =
  CommonMainDrawable0.drawableResource26.value

public fun drawableResource27(): DrawableResource =
  CommonMainDrawable0.drawableResource27.value

public fun drawableResource28(): DrawableResource =
  CommonMainDrawable0.drawableResource28.value

public fun drawableResource29(): DrawableResource =
  CommonMainDrawable0.drawableResource29.value

public fun drawableResource30(): DrawableResource =
  CommonMainDrawable0.drawableResource30.value

public fun drawableResource31(): DrawableResource =
  CommonMainDrawable0.drawableResource31.value

public fun drawableResource32(): DrawableResource =
  CommonMainDrawable0.drawableResource32.value

public fun drawableResource33(): DrawableResource =
  CommonMainDrawable0.drawableResource33.value

public fun drawableResource34(): DrawableResource =
  CommonMainDrawable0.drawableResource34.value

public fun drawableResource35(): DrawableResource =
  CommonMainDrawable0.drawableResource35.value

public fun drawableResource36(): DrawableResource =
  CommonMainDrawable0.drawableResource36.value

public fun drawableResource37(): DrawableResource =
  CommonMainDrawable0.drawableResource37.value

public fun drawableResource38(): DrawableResource =
  CommonMainDrawable0.drawableResource38.value

public fun drawableResource39(): DrawableResource =
  CommonMainDrawable0.drawableResource39.value

public fun drawableResource40(): DrawableResource =
  CommonMainDrawable0.drawableResource40.value

public fun drawableResource41(): DrawableResource =
  CommonMainDrawable0.drawableResource41.value

public fun drawableResource42(): DrawableResource =
  CommonMainDrawable0.drawableResource42.value

public fun drawableResource43(): DrawableResource =
  CommonMainDrawable0.drawableResource43.value

public fun drawableResource44(): DrawableResource =
  CommonMainDrawable0.drawableResource44.value

public fun drawableResource45(): DrawableResource =
  CommonMainDrawable0.drawableResource45.value

public fun drawableResource46(): DrawableResource =
  CommonMainDrawable0.drawableResource46.value

public fun drawableResource47(): DrawableResource =
  CommonMainDrawable0.drawableResource47.value

public fun drawableResource48(): DrawableResource =
  CommonMainDrawable0.drawableResource48.value

public fun drawableResource49(): DrawableResource =
  CommonMainDrawable0.drawableResource49.value

public fun drawableResource50(): DrawableResource =
  CommonMainDrawable0.drawableResource50.value

public fun drawableResource51(): DrawableResource =
  CommonMainDrawable0.drawableResource51.value

public fun drawableResource52(): DrawableResource =
  CommonMainDrawable0.drawableResource52.value

public fun drawableResource53(): DrawableResource =
  CommonMainDrawable0.drawableResource53.value

public fun drawableResource54(): DrawableResource =
  CommonMainDrawable0.drawableResource54.value

public fun drawableResource55(): DrawableResource =
  CommonMainDrawable0.drawableResource55.value

public fun drawableResource56(): DrawableResource =
  CommonMainDrawable0.drawableResource56.value

public fun drawableResource57(): DrawableResource =
  CommonMainDrawable0.drawableResource57.value

public fun drawableResource58(): DrawableResource =
  CommonMainDrawable0.drawableResource58.value

public fun drawableResource59(): DrawableResource =
  CommonMainDrawable0.drawableResource59.value

public fun drawableResource60(): DrawableResource =
  CommonMainDrawable0.drawableResource60.value

public fun drawableResource61(): DrawableResource =
  CommonMainDrawable0.drawableResource61.value

public fun drawableResource62(): DrawableResource =
  CommonMainDrawable0.drawableResource62.value

public fun drawableResource63(): DrawableResource =
  CommonMainDrawable0.drawableResource63.value

public fun drawableResource64(): DrawableResource =
  CommonMainDrawable0.drawableResource64.value

public fun drawableResource65(): DrawableResource =
  CommonMainDrawable0.drawableResource65.value

public fun drawableResource66(): DrawableResource =
  CommonMainDrawable0.drawableResource66.value

public fun drawableResource67(): DrawableResource =
  CommonMainDrawable0.drawableResource67.value

public fun drawableResource68(): DrawableResource =
  CommonMainDrawable0.drawableResource68.value

public fun drawableResource69(): DrawableResource =
  CommonMainDrawable0.drawableResource69.value

public fun drawableResource70(): DrawableResource =
  CommonMainDrawable0.drawableResource70.value

public fun drawableResource71(): DrawableResource =
  CommonMainDrawable0.drawableResource71.value

public fun drawableResource72(): DrawableResource =
  CommonMainDrawable0.drawableResource72.value

public fun drawableResource73(): DrawableResource =
  CommonMainDrawable0.drawableResource73.value

public fun drawableResource74(): DrawableResource =
  CommonMainDrawable0.drawableResource74.value

public fun drawableResource75(): DrawableResource =
  CommonMainDrawable0.drawableResource75.value

public fun drawableResource76(): DrawableResource =
  CommonMainDrawable0.drawableResource76.value

public fun drawableResource77(): DrawableResource =
  CommonMainDrawable0.drawableResource77.value

public fun drawableResource78(): DrawableResource =
  CommonMainDrawable0.drawableResource78.value

public fun drawableResource79(): DrawableResource =
  CommonMainDrawable0.drawableResource79.value

public fun drawableResource80(): DrawableResource =
  CommonMainDrawable0.drawableResource80.value

public fun drawableResource81(): DrawableResource =
  CommonMainDrawable0.drawableResource81.value

public fun drawableResource82(): DrawableResource =
  CommonMainDrawable0.drawableResource82.value

public fun drawableResource83(): DrawableResource =
  CommonMainDrawable0.drawableResource83.value

public fun drawableResource84(): DrawableResource =
  CommonMainDrawable0.drawableResource84.value

public fun drawableResource85(): DrawableResource =
  CommonMainDrawable0.drawableResource85.value

public fun drawableResource86(): DrawableResource =
  CommonMainDrawable0.drawableResource86.value

public fun drawableResource87(): DrawableResource =
  CommonMainDrawable0.drawableResource87.value

public fun drawableResource88(): DrawableResource =
  CommonMainDrawable0.drawableResource88.value

public fun drawableResource89(): DrawableResource =
  CommonMainDrawable0.drawableResource89.value

public fun drawableResource90(): DrawableResource =
  CommonMainDrawable0.drawableResource90.value

public fun drawableResource91(): DrawableResource =
  CommonMainDrawable0.drawableResource91.value

public fun drawableResource92(): DrawableResource =
  CommonMainDrawable0.drawableResource92.value

public fun drawableResource93(): DrawableResource =
  CommonMainDrawable0.drawableResource93.value

public fun drawableResource94(): DrawableResource =
  CommonMainDrawable0.drawableResource94.value

public fun drawableResource95(): DrawableResource =
  CommonMainDrawable0.drawableResource95.value

public fun drawableResource96(): DrawableResource =
  CommonMainDrawable0.drawableResource96.value

public fun drawableResource97(): DrawableResource =
  CommonMainDrawable0.drawableResource97.value

public fun drawableResource98(): DrawableResource =
  CommonMainDrawable0.drawableResource98.value

public fun drawableResource99(): DrawableResource =
  CommonMainDrawable0.drawableResource99.value

public fun drawableResource100(): DrawableResource =
  CommonMainDrawable0.drawableResource100.value

public fun drawableResource101(): DrawableResource =
  CommonMainDrawable0.drawableResource101.value

public fun drawableResource102(): DrawableResource =
  CommonMainDrawable0.drawableResource102.value

public fun drawableResource103(): DrawableResource =
  CommonMainDrawable0.drawableResource103.value

public fun drawableResource104(): DrawableResource =
  CommonMainDrawable0.drawableResource104.value

public fun drawableResource105(): DrawableResource =
  CommonMainDrawable0.drawableResource105.value

public fun drawableResource106(): DrawableResource =
  CommonMainDrawable0.drawableResource106.value

public fun drawableResource107(): DrawableResource =
  CommonMainDrawable0.drawableResource107.value

public fun drawableResource108(): DrawableResource =
  CommonMainDrawable0.drawableResource108.value

public fun drawableResource109(): DrawableResource =
  CommonMainDrawable0.drawableResource109.value

public fun drawableResource110(): DrawableResource =
  CommonMainDrawable0.drawableResource110.value

public fun drawableResource111(): DrawableResource =
  CommonMainDrawable0.drawableResource111.value

public fun drawableResource112(): DrawableResource =
  CommonMainDrawable0.drawableResource112.value

public fun drawableResource113(): DrawableResource =
  CommonMainDrawable0.drawableResource113.value

public fun drawableResource114(): DrawableResource =
  CommonMainDrawable0.drawableResource114.value

/**
 * This is the last numbered accessor. A new drawable takes 116 in both the function name and the
 * member it reads, keeping the one-to-one pairing intact.
 */
public fun drawableResource115(): DrawableResource =
  CommonMainDrawable0.drawableResource115.value
