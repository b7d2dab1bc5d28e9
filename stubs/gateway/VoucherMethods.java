/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class VoucherMethods {

	VoucherMethods(Gateway g, AccountMethods accounts) {
	}
}
