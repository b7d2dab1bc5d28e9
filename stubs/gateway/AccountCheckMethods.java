/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class AccountCheckMethods {

	AccountCheckMethods(Gateway g, AccountMethods accounts) {
	}
}
