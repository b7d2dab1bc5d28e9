/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class CardMethods {

	CardMethods(Gateway g, AccountMethods accounts) {
	}
}
