/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class PayMethods {

	PayMethods(Gateway g, AccountMethods accounts) {
	}
}
