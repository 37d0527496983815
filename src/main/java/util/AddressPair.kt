package util

typealias AddressPair<A, B> = kotlin.Pair<A, B>
