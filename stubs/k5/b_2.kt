// Stands in for an unidentified library callback (obfuscated k5.b_2; R8 merged its lambda into SortAndPostTask), named only by SortAndPostTask's unused kind 1.
package k5

interface b_2 {
    fun a(url: String, argument: l8.d_2)
}
