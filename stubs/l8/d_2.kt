// Stands in for an unidentified library type (obfuscated l8.d_2), the argument of SortAndPostTask's unused kind 1.
package l8

interface d_2
