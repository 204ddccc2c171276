/* Stand-in for the host engine's shared constants: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.common.misc;

/**
 * Texts used to lay out debug displays (section separators and headers). Each constant carries
 * its text, given by {@link #val()}.
 */
public enum Constants {

  /** Separator placed before a section. */
  GROUP_SEPARATOR("\n----------------------------------------"),
  /** Header placed before a section name. */
  GROUP_NAME_PREPEND("\n== "),
  /** Header placed before a sub-section name. */
  GROUP_ALT1_NAME_PREPEND("\n  -- "),
  /** Separator closing a sub-section entry. */
  GROUP_ALT1_SEPARATOR("\n  --"),
  /** Long separator placed between main blocks. */
  GROUP_SEPARATOR_LONG("\n================================================================================");

  private final String value;

  Constants(String value) {
    this.value = value;
  }

  /**
   * @return the text carried by this constant
   */
  public String val() {
    return value;
  }
}
