/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class RegisterMethods {

	RegisterMethods(Gateway g, AccountMethods accounts) {
	}
}
