package pair

typealias AddressPair<A, B> = kotlin.Pair<A, B>
