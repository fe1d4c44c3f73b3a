@file:JvmName("Font0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.FontResource

public fun fontResource1(): FontResource =
  CommonMainFont0.fontResource1.value

public fun fontResource2(): FontResource =
  CommonMainFont0.fontResource2.value

public fun fontResource3(): FontResource =
  CommonMainFont0.fontResource3.value

public fun fontResource4(): FontResource =
  CommonMainFont0.fontResource4.value

public fun fontResource5(): FontResource =
  CommonMainFont0.fontResource5.value

public fun fontResource6(): FontResource =
  CommonMainFont0.fontResource6.value

public fun fontResource7(): FontResource =
  CommonMainFont0.fontResource7.value

public fun fontResource8(): FontResource =
  CommonMainFont0.fontResource8.value

public fun fontResource9(): FontResource =
  CommonMainFont0.fontResource9.value

public fun fontResource10(): FontResource =
  CommonMainFont0.fontResource10.value

public fun fontResource11(): FontResource =
  CommonMainFont0.fontResource11.value
