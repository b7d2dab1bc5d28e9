/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class CustomerMethods {

	CustomerMethods(Gateway g, AccountMethods accounts) {
	}
}
