// Stand-in for AndroidAutoSize (not served by any registry): the sub-units that can be adapted.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
