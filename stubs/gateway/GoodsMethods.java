/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class GoodsMethods {

	GoodsMethods(Gateway g, AccountMethods accounts) {
	}
}
